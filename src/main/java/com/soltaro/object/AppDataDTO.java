/*
 * Converts with flexjson between JSON and a response that holds one main AppData plus a list of
 * referenced AppData entries, for a single object or an array of them.
 */
package com.soltaro.object;

import flexjson.JSONDeserializer;
import flexjson.JSONSerializer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AppDataDTO {
	private AppData appData;
	private List<AppData> appReferences;

	public AppData getAppData() {
		return appData;
	}

	public void setAppData(AppData appData) {
		this.appData = appData;
	}

	public List<AppData> getAppReferences() {
		return appReferences;
	}

	public void setAppReferences(List<AppData> appReferences) {
		this.appReferences = appReferences;
	}


	public String toJson() {
		// Excluding *.class drops the class-name property flexjson would add, and deepSerialize
		// includes the nested list.
		return new JSONSerializer().exclude("*.class").deepSerialize(this);
	}

	public static AppDataDTO fromJsonToAppDataDTO(String json) {
		// Each use binds a JSON path to a type: the root to AppDataDTO, and appReferences.values
		// to the elements of the list.
		return new JSONDeserializer<AppDataDTO>().use(null, AppDataDTO.class)
				.use("appData", AppData.class)
				.use("appReferences", ArrayList.class)
				.use("appReferences.values", AppData.class)
				.deserialize(json);
	}

	public static String toJsonArray(Collection<AppDataDTO> collection) {
		return new JSONSerializer().exclude("*.class").deepSerialize(
				collection);
	}

	public static Collection<AppDataDTO> fromJsonArrayToAppDataDTOs(
			String json) {
		// These are the same bindings as for a single object, prefixed with values for the
		// elements of the outer array.
		return new JSONDeserializer<ArrayList<AppDataDTO>>().use(null,
				ArrayList.class).use("values", AppDataDTO.class)
				.use("values.appData", AppData.class)
				.use("values.appReferences", ArrayList.class)
				.use("values.appReferences.values", AppData.class)
				.deserialize(json);
	}

}
