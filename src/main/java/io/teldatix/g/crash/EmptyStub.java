/*
 * Declares an empty package-private class with no members at all.
 */
package io.teldatix.g.crash;

class EmptyStub {
}
