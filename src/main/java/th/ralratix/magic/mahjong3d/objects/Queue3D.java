/*
 * First-in, first-out queue of Pair3D points backed by a Vector: insert appends at the tail and
 * delete takes from the head.
 */
package th.ralratix.magic.mahjong3d.objects;

import java.util.Vector;

public class Queue3D {
	private Vector<Pair3D> mElements = new Vector<Pair3D>();
	
	public Queue3D(){
		
	}
	
	public void insert(float x, float y, float z){
		Pair3D pair = new Pair3D(x, y, z);
	    mElements.add(pair);
	}
	
	/**
	 * Returns null on an empty queue. Removing index 0 shifts every remaining element down, so
	 * each call costs time proportional to the queue size.
	 */
	public Pair3D delete(){
		Pair3D d;
		if( isEmpty() ) {
	        d = null;
	    }
	    else {
	        d = mElements.get(0);
	        mElements.remove(0);
	    }
	    return d;
	}
	
	public boolean isEmpty(){
		return (mElements.size() == 0);
	}
	
	public int getSize(){
		return mElements.size();
	}
}
