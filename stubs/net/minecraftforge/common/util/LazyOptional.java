/* Stand-in for Forge's class of this name: only the members the mod and the host call. */
package net.minecraftforge.common.util;

import java.util.function.Consumer;
import java.util.function.Function;

public final class LazyOptional<T> {
    private static final LazyOptional<Object> EMPTY = new LazyOptional<>(null);
    private final T value;

    private LazyOptional(T value) { this.value = value; }

    /**
     * Takes the value itself, where Forge's of takes a NonNullSupplier resolved on first use.
     */
    public static <T> LazyOptional<T> of(T value) { return value == null ? empty() : new LazyOptional<>(value); }
    @SuppressWarnings("unchecked") public static <T> LazyOptional<T> empty() { return (LazyOptional<T>) EMPTY; }

    public boolean isPresent() { return value != null; }
    public void ifPresent(Consumer<? super T> consumer) { if (value != null) consumer.accept(value); }
    public <U> LazyOptional<U> map(Function<? super T, ? extends U> mapper) { return value == null ? empty() : of(mapper.apply(value)); }
    public T orElse(T other) { return value != null ? value : other; }
}
