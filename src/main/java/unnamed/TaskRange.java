/*
 * A labeled start and end pair, tied to the TaskInfo passed in at construction.
 */
package unnamed;

public class TaskRange {
	public String label;
	public int start, end;
	final TaskInfo owner;
	
	public TaskRange(TaskInfo owner) {
	    this.owner = owner;
	    
	}
}
