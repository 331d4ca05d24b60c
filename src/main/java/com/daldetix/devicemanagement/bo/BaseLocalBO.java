package com.daldetix.devicemanagement.bo;

import com.daldetix.commons.util.Criptografia;
import com.daldetix.devicemanagement.DeviceManager;
import com.daldetix.devicemanagement.bean.BaseLocal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;

public class BaseLocalBO {

	/**
	 * Snapshots the DeviceManager data into the shared BaseLocal instance, serializes it, encrypts
	 * the bytes with Criptografia.criptografarAleatorio and writes them to fileName. Each
	 * collection is copied into a new ArrayList. The singleton keeps these lists after the call.
	 */
	public static void exportar(String fileName) throws IOException {
		DeviceManager dm = DeviceManager.getInstance();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		
		BaseLocal base = BaseLocal.getInstance();
		
		base.setAparelhos(new ArrayList<>(dm.getAparelhos()));
		
		base.setAtributos(new ArrayList<>(dm.getAtributos().values()));
		
		base.setGrupos(new ArrayList<>(dm.getGrupos().values()));

		base.setMultiEstados(new ArrayList<>(dm.getMultiEstados()));
		
		base.setTiposInterface(new ArrayList<>(dm.getTiposInterface()));
		
		base.setTiposMMS(new ArrayList<>(dm.getTiposMMS()));
		
		base.setTiposMonofonico(new ArrayList<>(dm.getTiposMonofonico()));
		
		oos.writeObject(base);
		
		// Flush before toByteArray so block data still buffered in the object stream reaches baos.
		oos.flush();
		
		byte[] result = Criptografia.criptografarAleatorio(baos.toByteArray());
		
		// The file is opened only now, so a failure above leaves it as it was.
		try (FileOutputStream fos = new FileOutputStream(fileName)) {
			fos.write(result);
			
			fos.flush();
		}
		
		oos.close();
	}
	
	/**
	 * Reads the whole file, decrypts it, deserializes a BaseLocal and copies its lists into the
	 * shared instance.
	 */
	public static void importar(String fileName) throws IOException, ClassNotFoundException {
		FileInputStream fis = new FileInputStream(fileName);
		
		BaseLocal base = BaseLocal.getInstance();
		
		byte[] buffer = new byte[4096];
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		int i = 0;
		// read returns -1 at end of file. Only the i bytes actually read from each chunk are kept.
		// The file is closed once read, whatever comes after.
		try {
			while ((i = fis.read(buffer)) > -1) {
				data.write(buffer, 0, i);
			}
		} finally {
			fis.close();
		}
		data.flush();
		byte[] result = Criptografia.descriptografarAleatorio(data.toByteArray());
		ByteArrayInputStream bais = new ByteArrayInputStream(result);
		ObjectInputStream ois = new ObjectInputStream(bais) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				// Strips array markers so element types are checked too. For example,
				// "[[Ljava.lang.String;" becomes "java.lang.String;", while "[I" becomes "I".
				String name = desc.getName().replaceFirst("^\\[+L?", "");
				// Names of length one (primitive array elements) pass. Any other class outside
				// java.* and com.daldetix.* is rejected before it is loaded.
				if (name.length() > 1 && !name.startsWith("java.") && !name.startsWith("com.daldetix.")) {
					throw new InvalidClassException(desc.getName(), "classe nao permitida na base local");
				}
				return super.resolveClass(desc);
			}
		};

		// Throws ClassCastException if the root object is not a BaseLocal.
		BaseLocal local = (BaseLocal) ois.readObject();
		
		base.setAparelhos(local.getAparelhos());
		base.setAtributos(local.getAtributos());
		base.setGrupos(local.getGrupos());
		base.setMultiEstados(local.getMultiEstados());
		base.setTiposInterface(local.getTiposInterface());
		base.setTiposMMS(local.getTiposMMS());
		base.setTiposMonofonico(local.getTiposMonofonico());
		
		ois.close();
		data.close();
	}
}
