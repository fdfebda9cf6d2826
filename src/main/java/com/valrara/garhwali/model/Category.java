package com.valrara.garhwali.model;

/* Returned by ApiService calls that the screens here do not make; it holds no fields of its own yet. */
public class Category {
}
