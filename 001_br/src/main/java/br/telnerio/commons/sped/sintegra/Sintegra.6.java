package br.telnerio.commons.sped.sintegra;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcDadosServico1;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;
import br.telnerio.commons.sped.fiscal.TipoOperacao;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Sintegra extends AbstractRegraNegocioSimplificada {

	private LocalDate dataInicial;
	private LocalDate dataFinal;
	private Filial filial;
	private boolean informaPisCofins;
	private boolean naoEnviarICMSSTOutrasDespesas;
	private boolean enviarFcpSTEmOutrasDespesas;

	private void registro54(ArquivoSintegra arquivo, Sessao sessao) {

		USelect usql = new USelect(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));

		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));

		usql.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));

		usql.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));

		usql.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));

		usql.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL("", TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));

		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));

		usql.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));

		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(""));
		usql.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));

		usql.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));

		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));

		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));

		usql.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));

		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));

		usql.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL("", TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL("", TcDadosServico1.IiIIiiiiiiIiiI(""),
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));

		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				TcDadosServico1.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				TcDadosServico1.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				TcDadosServico1.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("") }));
		usql.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				new Integer[] { 0, 3 }));

		usql.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));

		usql.add(new Condicao(OperadorLogico.E));
		usql.add(new Condicao(Separador.ABRE_PARENTESIS));
		usql.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				EnumSimNao.NAO.getId().intValue()));
		usql.add(new Condicao(OperadorLogico.OU));
		usql.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		usql.add(new Condicao(Separador.FECHA_PARENTESIS));

		usql.add(new Condicao(OperadorLogico.E));
		usql.add(new Condicao(Separador.ABRE_PARENTESIS));
		usql.add(new Condicao(Separador.ABRE_PARENTESIS));
		usql.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, this.dataInicial));
		usql.add(new Condicao(OperadorLogico.E));
		usql.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, this.dataFinal));
		usql.add(new Condicao(Separador.FECHA_PARENTESIS));
		usql.add(new Condicao(OperadorLogico.OU));
		usql.add(new Condicao(Separador.ABRE_PARENTESIS));
		usql.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, this.dataInicial));
		usql.add(new Condicao(OperadorLogico.E));
		usql.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, this.dataFinal));
		usql.add(new Condicao(Separador.FECHA_PARENTESIS));
		usql.add(new Condicao(Separador.FECHA_PARENTESIS));

		usql.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				Operador.NAO_CONTIDO_EM, new String[] { "",
				TcDadosServico1.IiIIiiiiiiIiiI(""),
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		usql.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { 0, 2 }));
		usql.add(new Ordem(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		usql.add(new Ordem(TcDadosServico1.IiIIiiiiiiIiiI("")));
		usql.add(new Ordem(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		usql.add(new Ordem(TcDadosServico1.IiIIiiiiiiIiiI("")));
		usql.add(new Ordem(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));

		Sql sql = new Sql(usql);
		sql.executaQuery();

		boolean simplesNacional = sessao.getFilial().getTipoEnquadramento() != null
				&& sessao.getFilial().getTipoEnquadramento().equals(TipoEnquadramentoFilial.SIMPLESNACIONAL);

		Map mapUfCfopSintegra54 = new HashMap<>();

		while (sql.next()) {

			if (!notaPeriodoValido(sql.getDate(TcDadosServico1.IiIIiiiiiiIiiI("")))) {
				continue;
			}

			String cfopVenda = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			if (isCfopVendaECF(cfopVenda))
				continue;

			String cfopVendaOriginal = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
			String ufOrigem = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			TipoOperacao tipoOperacao = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")).equals("")
					? TipoOperacao.SAIDA : TipoOperacao.ENTRADA;

			String cfop = getCfop(cfopVendaOriginal, ufOrigem, tipoOperacao);

			if (isCfopAnulacaoValorFrete(cfop))
				continue;

			String cpfCGC;

			if (cfopVendaOriginal.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))) {
				cpfCGC = "";
			} else {
				cpfCGC = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
			}

			// Mantém apenas os seis últimos caracteres do número
			String numero = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			if (numero != null && numero.length() > 6) {
				numero = numero.substring(numero.length() - 6, numero.length());
			}

			String serie = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")).equals("") ? ""
					: sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			serie = formatar(serie, 3);
			String modelo = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));

			if (modelo.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))) {
				continue;
			}
			BigDecimal valorDoProduto = sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""));
			if (valorDoProduto.compareTo(BigDecimal.ZERO) == 0) {
				BigDecimal valorUnitario = sql.getBigDecimal("");
				BigDecimal quantidade = sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
				valorDoProduto = valorUnitario.multiply(quantidade);
			}

			BigDecimal base = sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""), 2);
			int servicoDeTerceiros = sql.getInt(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			boolean terceiro = (servicoDeTerceiros == 1 || naoEnviarICMSSTOutrasDespesas);

			TipoEmissaoNotaFiscal tipoEmissao = EnumUtils.getPorId(TipoEmissaoNotaFiscal.class,
					sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")));

			if (TipoEmissaoNotaFiscal.TERCEIROS.equals(tipoEmissao) && terceiro == false) {
				base = BigDecimal.ZERO;
			}

			incluirProdutoPorCodigo(sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")), numero);

			Long nota = sql.getLong(TcDadosServico1.IiIIiiiiiiIiiI(""));

			BigDecimal vlOutros = sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));

			// Adiciona o FCP da substituição tributária em outras despesas, quando
			// configurado desta forma.
			if (enviarFcpSTEmOutrasDespesas) {
				vlOutros = vlOutros.add(sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""), 2));
			}

			gerarRegistro54(formatar(cpfCGC, 14, true),
					formatar(modelo, 2, true),
					serie,
					formatar(numero, 6, true),
					formatar(cfop, 4, true),
					formatar(buscaSituacaoTributaria(sql, simplesNacional), 3, true),
					formatarSemLimparCaracter(sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")),
							Dominio.CODIGOPRODUTO.getTamanho()),
					sql.getBigDecimal("", 3),
					valorDoProduto.setScale(2, RoundingMode.HALF_EVEN),
					sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""), 2)
						.add(sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 2)),
					sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""), 2),
					base,
					sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 2),
					sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""), 2),
					nota,
					mapUfCfopSintegra54);

				gerarRegistro54OutrosValores(cpfCGC, serie, modelo, numero, cfopVenda,
					sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")), nota,
					mapUfCfopSintegra54, TcDadosServico1.IiIIiiiiiiIiiI(""));

				gerarRegistro54OutrosValores(cpfCGC, serie, modelo, numero, cfopVenda,
					sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")), nota,
					mapUfCfopSintegra54, TcDadosServico1.IiIIiiiiiiIiiI(""));
				gerarRegistro54OutrosValores(cpfCGC, serie, modelo, numero, cfopVenda,
					vlOutros, nota,
					mapUfCfopSintegra54, CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));

				// PIS e COFINS somados, quando informados.
				if (informaPisCofins) {
					gerarRegistro54OutrosValores(cpfCGC, serie, modelo, numero, cfopVenda,
						sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""))
								.add(sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))),
						nota, mapUfCfopSintegra54, TcDadosServico1.IiIIiiiiiiIiiI(""));
				}

				if (TipoEmissaoNotaFiscal.TERCEIROS.equals(tipoEmissao) && terceiro == false) {
					gerarRegistro54OutrosValores(cpfCGC, serie, modelo, numero, cfopVenda,
						sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")),
						nota, mapUfCfopSintegra54, TcDadosServico1.IiIIiiiiiiIiiI(""));
				}
			}
		sql.close();

			// Numera os itens de cada grupo, preservando o contador já definido
			for (Map.Entry entry : (Set<Map.Entry>) mapUfCfopSintegra54.entrySet()) {
				List<Sintegra54> sintegra54s = (List<Sintegra54>) entry.getValue();

				sintegra54s.sort((sintegra54, sintegra54_) -> {
					final Integer contador = sintegra54.getContador();
					final Integer contador2 = sintegra54_.getContador();
					return Util.compararObjetos(contador, contador2);
				});

				int contador = 1;

				for (Sintegra54 registro54 : sintegra54s) {
					processarRegistro54(arquivo, registro54, registro54.getContador() == 0 ? contador : registro54.getContador());
					contador++;
				}
			}
	}
}
