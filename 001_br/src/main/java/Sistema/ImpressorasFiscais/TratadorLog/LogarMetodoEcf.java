package Sistema.ImpressorasFiscais.TratadorLog;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marca os comandos do ECF que o proxy da impressora fiscal registra no log, com entrada, saida e tempo.
 * Sem classe propria os parametros sao escritos como recebidos.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LogarMetodoEcf {

    Class<? extends LogarParametrosEcf> classeLogParametros() default LogarParametrosEcf.class;
}
