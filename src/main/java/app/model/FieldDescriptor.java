/*
 * Pairs a field name with a properties map and compares the pair by value. Two descriptors are
 * equal and hash alike when their names and maps are equal. forName uses an empty map, and builder
 * returns a DialogHolder created from the name and 14.
 */
package app.model;

import java.util.Collections;
import java.util.Map;

import M0.DialogHolder;

public final class FieldDescriptor {

  public final String name;
  public final Map properties;

  public FieldDescriptor(String name,
      Map properties) {
    this.name = name;
    this.properties = properties;
  }

  public static FieldDescriptor forName(String fieldName) {
    return new FieldDescriptor(fieldName, Collections.emptyMap());
  }

  public static DialogHolder builder(String fieldName) {
    return new DialogHolder(fieldName, 14);
  }

  public boolean equals(Object objReference) {
    if (this == objReference) {
      return true;
    }
    if (!(objReference instanceof FieldDescriptor)) {
      return false;
    }
    FieldDescriptor other = (FieldDescriptor) objReference;
    // A null name or map fails here with NullPointerException, since neither is checked in the
    // constructor.
    return name.equals(other.name) && properties.equals(other.properties);
  }

  public int hashCode() {
    int result = name.hashCode();
    result = 31 * result + properties.hashCode();
    return result;
  }

  public String toString() {
    // Only the map's values are printed, not its keys.
    return "FieldDescriptor{" + "name=" + name
        + ", properties=" + properties.values() + "}";
  }
}
