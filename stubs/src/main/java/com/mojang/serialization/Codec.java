// Stand-in for Mojang DataFixerUpper's com.mojang.serialization.Codec: only the members this mod calls, with plain behaviour; not the real code.
package com.mojang.serialization;

import java.util.function.Supplier;

/** A codec the stand-in keeps as a factory: decoding makes a fresh value (no data format is read or written). */
public interface Codec<A> {
    /**
     * Takes no input and returns no DataResult, unlike DataFixerUpper's decode.
     */
    A decode();

    static <A> Codec<A> unit(Supplier<A> value) {
        return value::get;
    }
}
