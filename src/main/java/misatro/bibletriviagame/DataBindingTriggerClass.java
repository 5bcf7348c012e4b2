/*
 * Empty public class with no fields or methods.
 */
package misatro.bibletriviagame;

public class DataBindingTriggerClass {
}
