package br.telnerio.commons.core.util;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.cfg.MapperConfig;
import com.fasterxml.jackson.databind.introspect.AnnotatedField;
import com.fasterxml.jackson.databind.introspect.AnnotatedMethod;

/**
 * Names JSON properties after the Java fields, so a field such as CNPJ keeps its case; accessors
 * without a field of the same name keep the default name.
 */
public class CustomPropertyNamingStrategy extends PropertyNamingStrategy {

	private static final long serialVersionUID = 1L;

	@Override
	public String nameForField(MapperConfig<?> config, AnnotatedField field, String defaultName) {
		return field.getName();
	}

	@Override
	public String nameForGetterMethod(MapperConfig<?> config, AnnotatedMethod method, String defaultName) {
		return nomeDoCampo(method, defaultName);
	}

	@Override
	public String nameForSetterMethod(MapperConfig<?> config, AnnotatedMethod method, String defaultName) {
		return nomeDoCampo(method, defaultName);
	}

	private static String nomeDoCampo(AnnotatedMethod method, String defaultName) {
		Class<?> classe = method.getDeclaringClass();
		while (classe != null && classe != Object.class) {
			for (java.lang.reflect.Field campo : classe.getDeclaredFields()) {
				if (campo.getName().equalsIgnoreCase(defaultName)) {
					return campo.getName();
				}
			}
			classe = classe.getSuperclass();
		}
		return defaultName;
	}
}
