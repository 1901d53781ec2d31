/*
 * Declares an empty presenter class that holds no state and defines no methods.
 */
package app.client.main.logic;

public class DynamicPresenter {
}
