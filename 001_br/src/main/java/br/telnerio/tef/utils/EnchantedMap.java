/*
 * Wraps a map of mixed values and adds typed getters that convert whatever is stored. Values
 * already of the target type are returned as is; anything else goes through its toString and the
 * number or date helpers. Missing keys give null, except in getBigDecimal, which gives zero. The
 * map passed in is kept, not copied, and getWrapped and entrySet expose it directly.
 */
package br.telnerio.tef.utils;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EnchantedMap<K> {

	private Map<K, Object> wrapped;

	public EnchantedMap() {
		this(10);
	}

	public EnchantedMap(int initialCapacity) {
		this(new HashMap<K, Object>(initialCapacity));
	}

	/**
	 * The unchecked cast lets a Map<K, ?> be stored as Map<K, Object>, so put can then add values
	 * of any type into the caller's map.
	 */
	@SuppressWarnings("unchecked")
	public EnchantedMap(Map<K, ?> wrapped) {
		this.wrapped = (Map<K, Object>) wrapped;
	}

	public Object put(K key, Object value) {
		return wrapped.put(key, value);
	}

	/**
	 * A stored value that is not an EnchantedMap throws ClassCastException here.
	 */
	@SuppressWarnings("unchecked")
	public EnchantedMap<K> getMap(String key) {
		return (EnchantedMap<K>) wrapped.get(key);
	}

	@SuppressWarnings("unchecked")
	public List<EnchantedMap<K>> getList(String key) {
		return (List<EnchantedMap<K>>) wrapped.get(key);
	}

	public String[] getArrayString(String key) {
		return (String[]) wrapped.get(key);
	}

	/**
	 * Non-string values are turned into text with toString, so an Integer 5 reads back as "5".
	 */
	public String getString(K key) {
		Object value = wrapped.get(key);
		if (value instanceof String) {
			return (String) value;
		}
		return (value != null) ? value.toString() : null;
	}

	public String getString(K key, String defaultValue) {
		String value = getString(key);
		return (value != null) ? value : defaultValue;
	}

	public Integer getInt(K key, Integer defaultValue) {
		Integer value = getInt(key);
		return (value != null) ? value : defaultValue;
	}

	public Integer getInt(K key) {
		Object value = wrapped.get(key);
		if (value instanceof Integer) {
			return (Integer) value;
		}
		// Non-Integer values are parsed from their text by TefNumberUtil, so a stored "12" gives
		// 12.
		return (value != null) ? TefNumberUtil.toInt(value.toString()) : null;
	}

	public BigDecimal getBigDecimal(K key) {
		Object value = wrapped.get(key);
		if (value instanceof BigDecimal) {
			return (BigDecimal) value;
		}
		// Unlike the other getters, a missing key yields BigDecimal.ZERO rather than null.
		return (value != null) ? TefNumberUtil.toDecimal(value.toString()) : BigDecimal.ZERO;
	}

	public BigDecimal getBigDecimal(K key, int casasDecimais) {
		// movePointLeft shifts by the given places: a stored 1500 with 2 gives 15.00, and a
		// missing key gives 0.00.
		return getBigDecimal(key).movePointLeft(casasDecimais);
	}

	public LocalDateTime getDateTime(K key, String formato) {
		Object value = wrapped.get(key);
		return (value != null) ? TefDateUtil.parseDateTime(value.toString(), formato) : null;
	}

	/**
	 * Concatenates the date and time values before parsing them with one pattern; if either is
	 * missing, null is returned without parsing.
	 */
	public LocalDateTime getDateTime(K keyData, String keyHora, String formato) {
		Object value1 = wrapped.get(keyData);
		Object value2 = wrapped.get(keyHora);
		if (value1 != null && value2 != null) {
			return TefDateUtil.parseDateTime(value1.toString() + value2.toString(), formato);
		} else {
			return null;
		}
	}

	public Set<Map.Entry<K, Object>> entrySet() {
		return this.wrapped.entrySet();
	}

	public Map<K, Object> getWrapped() {
		return wrapped;
	}
}
