package br.telnerio.commons.core.sql.atualizacaobase;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a changeset and gives the system version it belongs to (the first value). ScanDBChangeset reads it at run
 * time and skips changesets of versions already applied; an empty version runs last.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DBChangeset {

	String[] value() default {};
}
