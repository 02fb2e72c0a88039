// Stand-in for Minecraft 1.20.1's com.mojang.text2speech.Narrator: only the members this mod calls, with plain behaviour; not the real code.
package com.mojang.text2speech;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface Narrator {
    Logger LOGGER = LoggerFactory.getLogger("Narrator");
}
