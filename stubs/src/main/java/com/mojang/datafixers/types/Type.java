// Stand-in for DataFixerUpper's Type (not the real class): only what this mod calls.
package com.mojang.datafixers.types;

/** Only passed (as null) to BlockEntityType.Builder.build. */
public abstract class Type<A> {
}
