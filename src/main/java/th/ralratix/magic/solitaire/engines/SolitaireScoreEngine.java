/*
 * Keeps a running score, reduces it by play time read from SolitaireTimeEngine, and draws it as up
 * to four digit sprites. initScore must run before the other methods.
 */
package th.ralratix.magic.solitaire.engines;

import org.bririno.opengl.TextureManager;
import org.bririno.opengl.globjects.GLSprite;

public class SolitaireScoreEngine
{
	private GLSprite[] mScoreNumbers = new GLSprite[5];
	
	private SolitaireTimeEngine mTimeEngine;
	
	private int mScore;
	
	public void initScore(SolitaireTimeEngine timeEngine)
	{
		mScore = 0;
		mTimeEngine = timeEngine;

		for (int i=0; i<4; i++)
		{
			mScoreNumbers[i] = new GLSprite();
			mScoreNumbers[i].setDepth(0.71f);
		}
	}
	
	public void addScore(int value)
	{
		mScore += value;
	}
	
	public int calcScore()
	{
		// Takes off 2 points per full 10 seconds and never goes below 0. A score of 100 after 125
		// seconds gives 100 - 2*12 = 76.
		return Math.max(0, (int) (mScore - 2*(mTimeEngine.getTime()/10)));
	}
	
	public void drawScore()
	{
		int score = calcScore();
		int scoreNumbers = 0;
		
		// This is always true after the clamp, so at least one digit is drawn, a 0 when the score
		// is empty.
		if (score >= 0)
		{
			mScoreNumbers[0].setTextureKey("time_" + (score%10));
			scoreNumbers ++;
		}
		
		if (score >= 10)
		{
			mScoreNumbers[1].setTextureKey("time_" + ((score/10)%10));
			scoreNumbers ++;
		}
		
		if (score >= 100)
		{
			mScoreNumbers[2].setTextureKey("time_" + (((score/10/10))%10));
			scoreNumbers ++;
		}
		
		if (score >= 1000)
		{
			mScoreNumbers[3].setTextureKey("time_" + (((score/10/10/10))%10));
			scoreNumbers ++;
		}

		// Digits go right to left from x 710 in steps of 12, units first, so 76 puts the 6 at x
		// 710 and the 7 at x 698.
		float pos = 710;
		for (int i=0; i<scoreNumbers; i++)
		{
			mScoreNumbers[i].setPositionToLeftTop(pos, 520, 
					TextureManager.getTexttureId(mScoreNumbers[i].getTextureKey()).mBitmapWidth, 
					TextureManager.getTexttureId(mScoreNumbers[i].getTextureKey()).mBitmapHeight);
			pos -= 12;
		}

		for (int i=0; i<scoreNumbers; i++)
		{
			mScoreNumbers[i].repaint();
		}
	}
}
