/*
 * Jackson-mapped order made of an id, card, table, date and list of OrderItem entries, with a raw
 * JSON copy that Jackson never touches. Unknown JSON properties are ignored, and the date goes
 * through the project's own LocalDateTime serializer and deserializer.
 */
package evlarix.integracao.abrahao.json;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import evlarix.deserialize.LocalDateTimeEvlarixDeserializer;
import evlarix.serialize.LocalDateTimeEvlarixSerializer;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Order {

	private String id;
	private String card;
	private String table;
	/**
	 * The date uses the project's LocalDateTime serializer and deserializer rather than the
	 * mapper's default handling, so its wire format is set by those two classes.
	 */
	@JsonSerialize(using = LocalDateTimeEvlarixSerializer.class)
	@JsonDeserialize(using = LocalDateTimeEvlarixDeserializer.class)
	private LocalDateTime date;
	/**
	 * Starts as an empty list, so getItems is not null unless setItems(null) is called or the JSON
	 * holds an explicit null.
	 */
	private List<OrderItem> items = new ArrayList<>();
	/**
	 * Excluded from JSON in both directions; whoever parses the order must call setOriginalJson to
	 * keep the raw text.
	 */
	@JsonIgnore
	private String originalJson;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCard() {
		return card;
	}

	public void setCard(String card) {
		this.card = card;
	}

	public String getTable() {
		return table;
	}

	public void setTable(String table) {
		this.table = table;
	}

	public LocalDateTime getDate() {
		return date;
	}

	public void setDate(LocalDateTime date) {
		this.date = date;
	}

	public List<OrderItem> getItems() {
		return items;
	}

	public void setItems(List<OrderItem> items) {
		this.items = items;
	}

	@JsonIgnore
	public String getOriginalJson() {
		return originalJson;
	}

	public void setOriginalJson(String originalJson) {
		this.originalJson = originalJson;
	}
}
