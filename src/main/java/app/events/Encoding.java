/*
 * A value type wrapping a non-null name. Two encodings are equal exactly when their names are
 * equal, and the hash is the name's hash XOR a fixed constant, so equal names always give equal
 * hashes.
 */
package app.events;

import common.StringConcat;

/** An encoding, identified by its name. */
public final class Encoding {
  public final String name;

  public Encoding(String name) {
    if (name == null) {
      throw new NullPointerException("name is null");
    }
    this.name = name;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Encoding)) {
      return false;
    }
    return this.name.equals(((Encoding) o).name);
  }

  @Override
  public final int hashCode() {
    return name.hashCode() ^ 0xf4243;
  }

  @Override
  public final String toString() {
    return StringConcat.buildString(new StringBuilder("Encoding{name=\""), name, "\"}");
  }
}
