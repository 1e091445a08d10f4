/*
 * Mutable holder of three public float coordinates x, y and h.
 */
package th.ralratix.magic.mahjong3d.objects;

public class Pair3D {
	public float x;
	public float y;
	public float h;
	
	public Pair3D(){
	}
	
	public Pair3D(float xx, float yy, float hh){
		this.x = xx;
		this.y = yy;
		this.h = hh;
	}
}
