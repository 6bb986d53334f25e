/*
 * Empty package-private class with no members or behaviour.
 */
package cep.util;

class CepMarker {
}
