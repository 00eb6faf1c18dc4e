/*
 * Short-lived lightning effect that draws jagged, randomly branching bolts from its position to an
 * integer target and dies after a few logic ticks.
 */
package com.brivavan.starwars.bullet.unuse;

import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.starwars.bullet.BaseBullet;

import java.io.DataInputStream;
import java.io.IOException;

public class Light extends BaseBullet {
	
	private int color = 0xD20501;
	
	private int splitSum = 2; 	 	//分裂数
	private int splitDis = 25;		//分裂子线条长度
	private float power = 1f;		//强度，防止过度分裂
	private float powerRelax = 0.45f; 	//强度衰减，防止过度分裂
	private int unstable = 8;		//不稳定定系数
	public int[] colors = { 
			0xFFFFFF,	 //白色
			0x0000FF, 	 //蓝色
			0xBB,
			0xFFFF00,	 //黄色
			};
	private int step = 0;
	private int stepLimit = 5;
	
	public int tox,toy;
	
	public Light(float x,float y,int tox,int toy,int power){
		this.x = x;
		this.y = y;
		this.tox = tox;
		this.toy = toy;
		this.power = power;
	}
	
	@Override
	public void paint(Graphics g,final float offx,final float offy) {
		g.setColor2D(this.color);
		int currx = (int)x;
		int curry = (int)y;
		for(int i = 0; i < splitSum; i ++){
			drawLight(g,currx+offx,curry+offy,tox+offx,toy+offy,power);
		}
	}
	
	private void drawLight(Graphics g,float x,float y,float tox,float toy,float power){
		//思路是尽量取线的主方向散开，这样基本不会穿插
		g.setColor2D(colors[Tool.getRandom(colors.length)]);
		float lastx = x,lasty = y,xadd=0,yadd=0;
		float[] speed = calcSpeed(x,y,tox,toy,splitDis);
		
		// The walk moves toward the target in splitDis-long steps and stops as soon as either axis
		// is within one step; the last jittered line then closes the gap.
		while(Math.abs(x-tox) > Math.abs(speed[0]) && Math.abs(y-toy) > Math.abs(speed[1])){
			x += speed[0];
			y += speed[1];
			xadd = 0;
			yadd = 0;
			for(int i = 0; i < splitSum; i ++){
				if(Math.abs(speed[0]) > Math.abs(speed[1])){//主要是X在变化，主X 副Y扰动
					yadd = Tool.getRandomIn(-unstable,unstable);
				}else{
					xadd = Tool.getRandomIn(-unstable,unstable);
				}
				g.drawLine((int)lastx,(int)lasty,(int)(x+xadd),(int)(y+yadd));
				// The bound passed to getRandom falls by 45 per level, giving 200, 155, 110 and 65
				// from a start of power 1, so deeper branches need an ever rarer roll above 100.
				if(Tool.getRandom((int)(100*(1+power))) > 100){
					drawLight(g,x+xadd,y+yadd,tox,toy,power - powerRelax);
				}
			}
			// Only the jitter from the last split iteration is kept, and it shifts the walk
			// itself, so the path wanders rather than returning to the straight line.
			lastx = x += xadd;
			lasty = y += yadd;
		}
		
		g.drawLine((int)x, (int)y, (int)tox+Tool.getRandomIn(-unstable,unstable), (int)toy+Tool.getRandomIn(-unstable,unstable));
	}
	
	@Override
	public void logic() {
		if(!dead){
			// Lives for stepLimit increments; the call after step reaches stepLimit marks it dead.
			if(step < stepLimit){
				step ++;
			}else{
				dead = true;
			}
		}
	}
	
	@Override
	public void clear() {
		
	}
	
	public void load(DataInputStream din) throws IOException{
		
	}
	
	public void save(DataBase db){
		
	}
}
