package com.telmetia.boomoji.user.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.gson.reflect.TypeToken;
import com.telmetia.boomoji.boomojikeyboard.info.SymbolInfos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JSONUtilsTest {

    /** The keyboard reads the lists fastjson stored, with either reader; nothing stored or broken text gives null. */
    @Test
    public void readsStoredListsAndGivesNullForEmptyOrBrokenText() {
        SymbolInfos item = new SymbolInfos();
        item.setType_name("Arrows");
        item.setLock_type("1");
        item.setIsselected(true);
        String stored = JSON.toJSONString(Collections.singletonList(item)).replace("{", "{\"extra\":3,");

        List<SymbolInfos> jackson = JSONUtils.fromJson(stored, new TypeReference<List<SymbolInfos>>() {
        });
        List<SymbolInfos> gson = JSONUtils.fromJson(stored, new TypeToken<List<SymbolInfos>>() {
        });
        for (List<SymbolInfos> read : Arrays.asList(jackson, gson)) {
            assertEquals(1, read.size());
            assertEquals("Arrows", read.get(0).getType_name());
            assertEquals("1", read.get(0).getLock_type());
            assertTrue(read.get(0).isIsselected());
        }

        for (String bad : new String[] {null, "", "[{\"type_name\":"}) {
            assertNull(JSONUtils.fromJson(bad, new TypeReference<List<SymbolInfos>>() {
            }));
            assertNull(JSONUtils.fromJson(bad, new TypeToken<List<SymbolInfos>>() {
            }));
        }
    }
}
