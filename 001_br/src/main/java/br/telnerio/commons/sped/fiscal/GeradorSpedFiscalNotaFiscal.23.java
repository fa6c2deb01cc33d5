package br.telnerio.commons.sped.fiscal;
import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;

import evlarix.integracao.goomer.json.Bill;

@SuppressFBWarnings(value = "DB_DUPLICATE_BRANCHES", justification = "Criação das listas para C100 e D100, a alteração necessária poderia gerar muitos bugs. A forma que está implementado não causa erro no SPED.")
public class GeradorSpedFiscalNotaFiscal extends AbstractRemota {
	
	private final int tipoSped;
	private List<Long> listaIdCfopTransferenciaEntrada;
	private HashMap<String, Filial> cacheFilialPorCnpj;
	private Boolean possuiGnre;

	public static USelect getUSelectNotaFiscal(Long idFilial, LocalDate dataInicial, LocalDate dataFinal, int tipo) {
		USelect uSelect = new USelect(OperatorMercafacil.IiIIiiiiiiIiiI(""));
		uSelect.add(new ColunaSQL("", Bill.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL("", Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), new String[] { Bill.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL("", OperatorMercafacil.IiIIiiiiiiIiiI(""), new String[] { Bill.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), new String[] { OperatorMercafacil.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), new String[] { Bill.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL("", OperatorMercafacil.IiIIiiiiiiIiiI(""), new String[] { Bill.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL("", OperatorMercafacil.IiIIiiiiiiIiiI(""), new String[] { Bill.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), new String[] { OperatorMercafacil.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL("", Bill.IiIIiiiiiiIiiI(""), new String[] { OperatorMercafacil.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), new String[] { Bill.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), new String[] { OperatorMercafacil.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), new String[] { Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new Referencia(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));

		uSelect.add(new ColunaSQL(new Escolha(new Caso(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), OperatorMercafacil.IiIIiiiiiiIiiI("")), Bill.IiIIiiiiiiIiiI("")), OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(new Escolha(new Caso(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), OperatorMercafacil.IiIIiiiiiiIiiI("")), Bill.IiIIiiiiiiIiiI("")), OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(new Escolha(new Caso(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), OperatorMercafacil.IiIIiiiiiiIiiI("")), Bill.IiIIiiiiiiIiiI("")), OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(new Escolha(new Caso(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), OperatorMercafacil.IiIIiiiiiiIiiI("")), Bill.IiIIiiiiiiIiiI("")), OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(new Escolha(new Caso(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), OperatorMercafacil.IiIIiiiiiiIiiI("")), Bill.IiIIiiiiiiIiiI("")), OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));

		USelect usubSelectReferencia = new USelect(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""));
		usubSelectReferencia.add(new ColunaSQL(Bill.IiIIiiiiiiIiiI("")));
		usubSelectReferencia.add(new Referencia(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		usubSelectReferencia.add(new Referencia(Bill.IiIIiiiiiiIiiI("")));

		usubSelectReferencia.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, Bill.IiIIiiiiiiIiiI("")));
		usubSelectReferencia.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(usubSelectReferencia));

		//countServico
		USelect uSelectServico = new USelect(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""));
		uSelectServico.add(new ColunaSQL(Funcao.COUNT, "", OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelectServico.add(new Referencia(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelectServico.add(new Referencia(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelectServico.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelectServico.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.SERVICO.getId()));
		uSelect.add(new ColunaSQL(uSelectServico));

		// Contagem adicional, incluída somente para o tipo 2
		if (tipo == 2) {
			USelect uSelectContagem = new USelect(OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""));
			uSelectContagem.add(new ColunaSQL(Funcao.COUNT, "", OperatorMercafacil.IiIIiiiiiiIiiI("")));
			uSelectContagem.add(new Referencia(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI("")));
			uSelectContagem.add(new Referencia(Bill.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")));
			uSelectContagem.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, Bill.IiIIiiiiiiIiiI("")));
			uSelectContagem.add(new Condicao(OperadorLogico.E));
			uSelectContagem.add(new Condicao(Separador.ABRE_PARENTESIS));
			uSelectContagem.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			uSelectContagem.add(new Condicao(OperadorLogico.OU));
			uSelectContagem.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
			uSelectContagem.add(new Condicao(Separador.FECHA_PARENTESIS));
			uSelect.add(new ColunaSQL(uSelectContagem));
		}
		Condicao condicaoFilial = new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial);
		uSelect.add(condicaoFilial);
		uSelect.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ModeloNotaFiscal.NOTA_FISCAL_SERVICO_TRANSPORTE.getId()));
		uSelect.add(new Condicao(OperadorLogico.E));
		uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
		uSelect.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		uSelect.add(new Condicao(OperadorLogico.OU));
		uSelect.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, new Integer[] { FinalidadeEmissaoNfeCFOP.DEBITO.getId(), FinalidadeEmissaoNfeCFOP.CREDITO.getId() }));
		// tipo 1: exceções do SPED Fiscal; demais: exceções do SPED Contribuições
		if (tipo == 1) {
			new FiltroEscrituracaoNotaDebitoCredito().adicionarExcecaoSpedFiscal(uSelect);
		} else {
			new FiltroEscrituracaoNotaDebitoCredito().adicionarExcecaoSpedContribuicoes(uSelect);
		}
		uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
		uSelect.add(new Condicao(OperadorLogico.E));
		uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
		uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
		uSelect.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		uSelect.add(new Condicao(OperadorLogico.E));
		uSelect.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
		uSelect.add(new Condicao(OperadorLogico.E));
		uSelect.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
		uSelect.add(new Condicao(OperadorLogico.OU));
		uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
		uSelect.add(new Condicao(Bill.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		uSelect.add(new Condicao(OperadorLogico.E));
		uSelect.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
		uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
		uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
		uSelect.add(new Ordem(Bill.IiIIiiiiiiIiiI("")));
		uSelect.add(new Ordem(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		uSelect.add(new Ordem(Bill.IiIIiiiiiiIiiI("")));
		return uSelect;
	}

	private boolean enviarDadosPisCofinsSpedFiscal() {
		return (this.tipoSped == 1) && !getModel().getFilial().getParametroSpedFiscal().isNaoEnviarPisCofinsSpedFiscal();
	}

	public List<Long> getListaIdCfopTransferenciaEntrada() {
		if (listaIdCfopTransferenciaEntrada == null) {
			this.listaIdCfopTransferenciaEntrada = NaturezaOperacaoRN.getInstance().getListaIdCFOPTransferenciaEntrada();
		}
		return listaIdCfopTransferenciaEntrada;
	}

	public HashMap<String, Filial> getCacheFilialPorCnpj() {
		if (cacheFilialPorCnpj == null) {
			cacheFilialPorCnpj = new HashMap<>();
		}
		return cacheFilialPorCnpj;
	}

	private Filial buscarFilialPorCnpj(String cnpj) {
		Filial f = null;
		f = this.getCacheFilialPorCnpj().get(cnpj);

		if (f == null) {
			f = FilialCommonRN.getInstance().buscarFilialPorCnpj(cnpj, null);
			this.getCacheFilialPorCnpj().put(cnpj, f);
		}

		return f;
	}

	public Boolean getPossuiGnre() {
		if (possuiGnre == null) {
			possuiGnre = ModuloManager.getInstance().isAtivo(Modulo.GNRE);
		}
		return possuiGnre;
	}
	
}
