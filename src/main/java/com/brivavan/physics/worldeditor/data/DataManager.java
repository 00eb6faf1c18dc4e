/*
 * Holds a physics world's shape and body records and reads or writes them in a binary format that
 * begins with a UTF marker. Reading checks the marker, then reads a count and that many shapes,
 * then a count and that many bodies, setting each record's id to its position in the stream. The
 * factory methods catch IOException and print it, so they can return a manager that is empty or
 * only partly filled.
 */
package com.brivavan.physics.worldeditor.data;

import com.brivavan.engine.util.Tool;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class DataManager extends DataHandler {
	public static final String MIME = "PhysicsWorld";
	public ShapeDataCollection shapeDatas;
	public BodyDataCollection bodyDatas;
	
	private DataManager() {
		shapeDatas = new ShapeDataCollection(this);
		bodyDatas = new BodyDataCollection(this);
	}
	
	public ShapeDataCollection getShapes() {
		return shapeDatas;
	}
	
	public BodyDataCollection getBodys() {
		return bodyDatas;
	}

	public static DataManager createWorldData(String mapPath) {
		DataManager worldData = new DataManager();
		try (DataInputStream din = Tool.getDataInputStream(mapPath)) {
			worldData.read(din);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return worldData;
	}

	public static DataManager createWorldData(DataInputStream din) {
		DataManager worldData = new DataManager();
		try {
			worldData.read(din);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return worldData;
	}

	@Override
	public void read(DataInputStream din) throws IOException {
		// On a wrong marker it prints a message and returns without throwing, which leaves both
		// collections empty.
		if (!din.readUTF().equals(MIME)) {
			System.out.println("错误的文件格式!");
			return;
		}

		int shapeCount = din.readInt();
		for (int i = 0; i < shapeCount; i++) {
			ShapeData cd = new ShapeData();
			cd.read(din);
			// The id is set after reading, so it equals the record's position in the stream
			// whatever read left there.
			cd.id = i;
			shapeDatas.addShapeData(cd);
		}

		int bodyCount = din.readInt();

		for (int i = 0; i < bodyCount; i++) {
			// Body records get a reference to this manager, which shape records do not.
			BodyData cd = new BodyData(this);
			cd.read(din);
			cd.id = i;
			bodyDatas.addBodyData(cd);
		}	
	}

	@Override
	public void write(DataOutputStream dou) throws Exception {

		dou.writeUTF(MIME);
		// Shapes are written before bodies to match the order in which read expects them.
		writeCollection(dou, shapeDatas.getData());
		writeCollection(dou, bodyDatas.getData());

	}

	/**
	 * Any failure, including a bad file, is printed and not passed on to the caller.
	 */
	public void read(File path) {
		try (DataInputStream din = new DataInputStream(new FileInputStream(path))) {
			read(din);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * A write failure, such as a folder that does not exist or a full disk, reaches the caller.
	 */
	public void save(File path) throws Exception {
		try (DataOutputStream dou = new DataOutputStream(new FileOutputStream(path))) {
			write(dou);
		}

	}
	
	public BodyData getBody(int id) {
		return bodyDatas.getBodyData(id);
	}

}
