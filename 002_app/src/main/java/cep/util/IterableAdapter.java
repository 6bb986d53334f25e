package cep.util;

import java.util.Iterator;

/**
 * Exposes one Iterator as an Iterable; every iterator() call returns that same instance.
 */
final class IterableAdapter implements Iterable {

  private Iterator source;

  public IterableAdapter(Iterator iterator) {
    source = iterator;
  }

  @Override
  public Iterator iterator() {
    return source;
  }

}
