/*
 * Declares a package-private class with no fields or methods.
 */
package com.pelmevo.gamesdk.activity;

class EmptyPlaceholder {
}
