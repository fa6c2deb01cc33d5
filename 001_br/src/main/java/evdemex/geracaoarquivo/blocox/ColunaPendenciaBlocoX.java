package evdemex.geracaoarquivo.blocox;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marca os campos das pendências do Bloco X exibidos nas tabelas e no relatório: título e largura da coluna.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ColunaPendenciaBlocoX {

	String nome();

	int largura();
}
