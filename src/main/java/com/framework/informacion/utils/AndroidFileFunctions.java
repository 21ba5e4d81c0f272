package com.framework.informacion.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * This class provides convenience functions for reading and writing files in
 * the app's internal storage.
 */
public class AndroidFileFunctions {

	/**
	 * The method can be used to get the contents of any file.
	 */
	public static String getFileValue(String varName, Context context) {
		try {
			StringBuffer buffer = new StringBuffer();
			FileInputStream fIn = context.openFileInput(varName);
			InputStreamReader isr = new InputStreamReader(fIn);
			BufferedReader inBuff = new BufferedReader(isr);
			String line;
			while ((line = inBuff.readLine()) != null) {
				buffer.append(line);
				buffer.append("\n");
			}
			inBuff.close();

			// returns contents of file
			return buffer.toString();

		} catch (IOException ioe) {
			return null;
		}
	}

	public static boolean appendFileValue(String varName, String varValue,
			Context context) {
		// write APPEND to file
		return writeToFile(varName, varValue, context, Context.MODE_APPEND);
	}

	public static boolean setFileValue(String varName, String varValue,
			Context context) {

		// write PRIVATE to file
		return writeToFile(varName, varValue, context, Context.MODE_PRIVATE);
	}

	/**
	 * The method can be used to write to any file.
	 */
	public static boolean writeToFile(String varName, String varValue,
			Context context, int mode) {

		if ((mode != Context.MODE_PRIVATE) && (mode != Context.MODE_APPEND)) {
			return false;
		}

		try (FileOutputStream fOut = context.openFileOutput(varName, mode);
			 OutputStreamWriter outputWriter = new OutputStreamWriter(fOut)) {
			outputWriter.write(varValue);

			// Close the OutputStreamWriter (the try closes both streams on an error too)
			outputWriter.flush();
			outputWriter.close();

			return true;

		} catch (IOException ioe) {
			return false;
		}
	}

	public static void deleteFile(String varName, Context context) {
		context.deleteFile(varName);
	}
}
