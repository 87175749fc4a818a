package cybemex;

/*
 * One row of the navigation drawer. A row with every field null is the separator.
 */
public class DrawerItem {
	public String title;
	public Integer icon;
	public Integer deleteIcon;
	public Action action;
	public Action deleteAction;

	public DrawerItem(String title, Integer icon, Integer deleteIcon, Action action, Action deleteAction) {
		this.title = title;
		this.icon = icon;
		this.deleteIcon = deleteIcon;
		this.action = action;
		this.deleteAction = deleteAction;
	}

	public void performAction() {
		action.execute();
	}
}
