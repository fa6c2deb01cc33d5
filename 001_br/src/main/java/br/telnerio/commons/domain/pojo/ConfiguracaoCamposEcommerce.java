package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoEcommerce;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * <strong>ConfiguracaoCamposEcommerce</strong>
 * Está classe é apenas para facilitar a configuração dos campos para o envio ao Ecommerce.
 *
 * A sua interface é bem simples. Você apenas passa o nome do campo e quais os modulos ecommerce deverá ser
 * enviado esse campo. Para enviar em todos os ecommerce, você não passa nenhum parâmetro no segundo argumento:
 * Ex.: addCampo("preco");
 */
public class ConfiguracaoCamposEcommerce extends AbstractPojoSimplificado
{

	private Map<String, List<TipoIntegracaoEcommerce>> configuracaoCampos;

	public void addCampo(String campo, TipoIntegracaoEcommerce... ecommerces)
	{
		ConfiguracaoCamposEcommerce este = this;

		if (Util.arrayNullOrEmpty(ecommerces))
		{
			este.getConfiguracaoCampos().put(campo, EnumUtils.criarLista(TipoIntegracaoEcommerce.class));
		}
		else
		{
			este.getConfiguracaoCampos().put(campo, Arrays.asList(ecommerces));
		}
	}

	public void addCampoExceto(String campo, TipoIntegracaoEcommerce... ecommerces)
	{
		ConfiguracaoCamposEcommerce este = this;

		List<TipoIntegracaoEcommerce> ignore = Arrays.asList(ecommerces);
		este.getConfiguracaoCampos().put(campo, Stream.of(TipoIntegracaoEcommerce.values()).filter((e) -> !ignore.contains(e)).collect(Collectors.toList()));
	}

	public Map<String, List<TipoIntegracaoEcommerce>> getConfiguracaoCampos()
	{
		if (this.configuracaoCampos == null)
		{
			this.configuracaoCampos = new HashMap<String, List<TipoIntegracaoEcommerce>>();
		}

		return this.configuracaoCampos;
	}

}
