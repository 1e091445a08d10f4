/*
 * Plain record for one game action: mActionType holds one of the ACTION_TYPE_ constants, and the
 * four integer parameters carry data whose meaning depends on that type.
 */
package th.ralratix.magic.spider.objects;

public class Action {
	
	public static final int ACTION_TYPE_SLOT_TO_SLOT = 0;
	public static final int ACTION_TYPE_SLOT_TO_RESULT = 1;
	public static final int ACTION_TYPE_RESULT_TO_SLOT = 2;
	public static final int ACTION_TYPE_EXTRA_TO_RESULT = 3;
	public static final int ACTION_TYPE_EXTRA_TO_SLOT = 4;
	public static final int ACTION_TYPE_CHANGE_EXTRA = 5;
	public static final int ACTION_TYPE_OPEN_HIDE_CARDS = 6;
	
	public int mParams1;
	public int mParams2;
	public int mParams3;
	public int mParams4;
	
	public int mActionType;
	
	public Action() {}
}
