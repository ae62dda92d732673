package com.jalvavio.Utilities;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Copies an object, and everything it refers to, by serializing and reading it back, so edits
 * to the copy never reach the original. Every object reached must be Serializable; otherwise the
 * copy is null.
 */
public class DeepCloneCreator<T> {

    public T getDeepClone(T source) {
        return (T) copy(source);
    }

    public ArrayList<T> getDeepClone(ArrayList<T> source) {
        return (ArrayList<T>) copy(source);
    }

    private static Object copy(Object source) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(source);
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            Object copy = in.readObject();
            in.close();
            return copy;
        } catch (Exception e) {
            FileLogger.getInstance().logError("DeepCloneCreator - copy failed", e);
            return null;
        }
    }
}
