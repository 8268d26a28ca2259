/*
 * An empty public class with no fields, constructors or methods.
 */
package lib.quasar.widget.page;

public class PageRecyclerView {
}
