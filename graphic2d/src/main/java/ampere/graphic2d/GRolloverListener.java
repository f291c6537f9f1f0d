/*
 * Package-private interface with no methods.
 */
package ampere.graphic2d;

interface GRolloverListener {
}
