/*
 * Declares a public class in the utility package that has no members.
 */
package dalvaRel.util;

public class myUI {
}
