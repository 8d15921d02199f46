/*
 * Parses a DTO with one reference, serialises it and parses the result again, then does the same
 * for a list holding it and an empty DTO.
 */
package com.soltaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soltaro.object.AppData;
import com.soltaro.object.AppDataDTO;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** AppDataDTO's JSON both ways through flexjson. */
public class AppDataDTOTest {
	@Test
	public void jsonRoundTripsOneDtoAndAnArray() {
		AppDataDTO dto = AppDataDTO.fromJsonToAppDataDTO("{\"appData\":{\"appPackage\":\"a.b\",\"appAdsKey\":\"key\"},"
				+ "\"appReferences\":[{\"appName\":\"Racer\",\"appPackage\":\"c.d\",\"appIconURL\":\"http://h/i.png\"}]}");
		assertEquals("key", dto.getAppData().getAppAdsKey());
		AppData reference = dto.getAppReferences().get(0);
		assertEquals("Racer", reference.getAppName());
		assertEquals("http://h/i.png", reference.getAppIconURL());

		String json = dto.toJson();
		// toJson must leave out flexjson's class names; the assert message shows the JSON when it
		// doesn't.
		assertTrue(json, !json.contains("class"));
		assertEquals("c.d", AppDataDTO.fromJsonToAppDataDTO(json).getAppReferences().get(0).getAppPackage());

		List<AppDataDTO> list = new ArrayList<AppDataDTO>();
		list.add(dto);
		// A freshly made DTO must also survive the round trip.
		list.add(new AppDataDTO());
		Collection<AppDataDTO> back = AppDataDTO.fromJsonArrayToAppDataDTOs(AppDataDTO.toJsonArray(list));
		assertEquals(2, back.size());
		// The first element back is the filled DTO, so the array keeps its order.
		assertEquals("Racer", back.iterator().next().getAppReferences().get(0).getAppName());
	}
}
