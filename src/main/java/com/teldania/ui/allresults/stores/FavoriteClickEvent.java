/*
 * Has no fields or methods, so an instance carries no data beyond its type.
 */
package com.teldania.ui.allresults.stores;

public class FavoriteClickEvent {}
