package br.telnerio.commons.modulo.notafiscal.apuracaocbs.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json.TomadorModerna;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.fiscal.VisaoConciliacaoApuracaoCbs;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.modulo.cobrancaescritural.relatorio.FrancesinhaRemessaRelatorio;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ConciliacaoApuracaoCbs;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.DocumentoConciliacaoApuracaoCbs;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.EmpresaApuracaoCbs;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ResumoConciliacaoApuracaoCbs;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Regras de negocio da conciliacao da apuracao CBS.
 */
public class ConciliacaoApuracaoCbsRN {

	/**
	 * Tamanho fixo da raiz CNPJ utilizada no agrupamento por empresa matriz e
	 * filiais.
	 */
	private static final int TAMANHO_CNPJ_BASE = 8;

	private static ConciliacaoApuracaoCbsRN instance;

	private ConciliacaoApuracaoCbsRN() {
	}

	/**
	 * Retorna a instancia unica da regra de negocio.
	 */
	public static synchronized ConciliacaoApuracaoCbsRN getInstance() {
		if (instance == null) {
			instance = new ConciliacaoApuracaoCbsRN();
		}
		return instance;
	}

	/**
	 * Busca a conciliacao consolidada para a filial selecionada.
	 */
	public ConciliacaoApuracaoCbs buscar(int idEmpresa, int idFilial, VisaoConciliacaoApuracaoCbs visao,
			String chaveSolicitacao) {
		ConciliacaoApuracaoCbs conciliacaoApuracaoCbs = new MontagemConciliacaoApuracaoCbs(idEmpresa, idFilial, visao, chaveSolicitacao).montar();
		if (conciliacaoApuracaoCbs != null) {
			return conciliacaoApuracaoCbs;
		}

		ConciliacaoApuracaoCbs vazio = new ConciliacaoApuracaoCbs();
		vazio.setVisao(visao);
		vazio.setResumo(new ResumoConciliacaoApuracaoCbs());
		if (!Util.stringNullOrEmpty(chaveSolicitacao)) {
			vazio.setSituacaoSolicitacoes(ApuracaoCbsSolicitacaoRN.getInstance().descreverSituacao(Collections.singletonList(chaveSolicitacao)));
		}
		return vazio;
	}

	/**
	 * Indica se um documento ou item atende ao filtro textual da tabela.
	 */
	public boolean atendeFiltro(DocumentoConciliacaoApuracaoCbs documento, Long itemId, String campo, String valor, String texto) {
		return CalculoConciliacaoApuracaoCbs.atendeFiltro(documento, itemId, campo, valor, texto);
	}

	/**
	 * Lista uma empresa por raiz de CNPJ, marcando a que corresponde a filial
	 * informada.
	 */
	public List<EmpresaApuracaoCbs> buscarEmpresas(Filial filialReferencia) {
		String cnpjBase = getCnpjBase(filialReferencia);
		// Map preserva a primeira filial encontrada para cada raiz de CNPJ.
		Map<String, Filial> filiais = new LinkedHashMap<>();

		FilialCommonRN.getInstance().buscarLista().stream()
				.filter(filial -> getCnpjBase(filial) != null)
				.sorted(Comparator.comparing(Filial::getCodigo, Comparator.nullsLast(Comparator.naturalOrder())))
				.forEach(filial -> filiais.putIfAbsent(getCnpjBase(filial), filial));

		return filiais.entrySet().stream()
				.map(entry -> new EmpresaApuracaoCbs(
						entry.getKey(),
						entry.getValue().getRazaoSocial()
								+ FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("") + formatarCnpjBase(entry.getKey()) + TomadorModerna.IiIIiiiiiiIiiI(""),
						entry.getKey().equals(cnpjBase)))
				.collect(Collectors.toList());
	}

	/**
	 * Consulta a Receita pelo portal para a raiz CNPJ: confere a credencial, abre as solicitacoes do dia,
	 * consulta as pendentes e junta em avisos as falhas desta raiz.
	 */
	public void solicitarViaPortal(String cnpjBase, br.telnerio.commons.core.util.ListenerProgresso progresso, List<String> avisos) {
		try {
			ApuracaoCbsSolicitacaoRN.getInstance().validarCredencial(cnpjBase);
			List<String> falhas = ApuracaoCbsSolicitacaoRN.getInstance().executarRotina(
					br.telnerio.commons.core.sistema.Contexto.getInstance().getSessao(),
					org.slf4j.LoggerFactory.getLogger(ConciliacaoApuracaoCbsRN.class), progresso);
			falhas.stream().filter(falha -> falha != null && falha.contains(cnpjBase)).forEach(avisos::add);
		} catch (br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException e) {
			avisos.add(e.getMessage());
		}
	}

	/**
	 * Obtem a raiz do CNPJ usada para agrupar estabelecimentos.
	 */
	public String getCnpjBase(Filial filial) {
		String cnpj = filial == null || Util.stringNullOrEmpty(filial.getCnpj()) ? "" : Util.apenasNumeros(filial.getCnpj());
		if (cnpj.length() < TAMANHO_CNPJ_BASE) {
			return null;
		}
		return cnpj.substring(0, TAMANHO_CNPJ_BASE);
	}

	/**
	 * Formata somente a raiz CNPJ para exibicao humana.
	 */
	private static String formatarCnpjBase(String cnpjBase) {
		int pos0 = 0;
		int pos2 = 2;
		int pos5 = 5;
		return new StringBuilder()
				.insert(pos0, cnpjBase.substring(pos0, pos2))
				.append(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""))
				.append(cnpjBase.substring(pos2, pos5))
				.append(TomadorModerna.IiIIiiiiiiIiiI(""))
				.append(cnpjBase.substring(pos5, TAMANHO_CNPJ_BASE))
				.toString();
	}

	/**
	 * Decifra texto ofuscado, alternando duas chaves XOR a partir do ultimo
	 * caractere.
	 */
	public static String decifrar(Object entrada) {
		String texto = (String) entrada;
		int len = texto.length();
		char[] chars = new char[len];
		int param0 = 85;
		int idx = len - 1;
		int param1 = 78;
		while (idx >= 0) {
			chars[idx] = (char) (texto.charAt(idx--) ^ param1);
			if (idx < 0) {
				break;
			}
			chars[idx] = (char) (texto.charAt(idx--) ^ param0);
		}
		return new String(chars);
	}

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
