/*
 * Builds and prints a duplicata receipt for a sale paid in installments. The constructor stores
 * the operation, customer, installments and payment method. imprimeComprovanteModeloImpressao
 * calls geraComprovante, which picks a print model and fills the shared map buffer with branch and
 * customer fields. It then copies that map once per installment into listBuffer and passes the
 * list and layout to ImpressaoDuplicataPDV, whose Malote is printed as a DUPLICATA. Both buffers
 * are recreated on each generation. carregaDadosDuplicata must run after the branch and customer
 * loaders, because each installment row is a snapshot of buffer at that moment.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.Model.FinalizadorPdv;
import Sistema.RN.Operacao.SeparaPagamentos;
import Sistema.evlarix.selfservice.SelfServiceMain;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.importacao.ImpressaoDocumentoResultado;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.impressao.VariavelImpressaoDuplicata;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Extenso;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.Layout;
import br.telnerio.commons.domain.pojo.ModeloImpressaoCabecalho;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.regranegocio.ModeloImpressaoCabecalhoRN;
import br.telnerio.commons.domain.regranegocio.ModeloImpressaoRN;
import br.telnerio.commons.modulo.financeiro.impressao.ImpressaoDuplicata;
import br.telnerio.commons.modulo.financeiro.impressao.ImpressaoDuplicataPDV;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evdemex.pojo.Cliente;
import evdemex.pojo.Parcela;

public class ComprovanteCreditoDuplicata {
	
	/**
	 * Taken from the PdvControl singleton at construction; it supplies the session, configuration
	 * and message display used by every later step.
	 */
	private PdvControl pc;
	private Cliente cliente;
	private Operacao operacao;
	private List<Parcela> parcelas;
	private FinalizadorPdv finalizador;
	/**
	 * Fields shared by all rows, keyed by VariavelImpressaoDuplicata ids.
	 */
	private Map<String, Object> buffer;
	/**
	 * One map per installment, in installment order; this is the data list handed to the printer.
	 */
	private List<Map<String, ?>> listBuffer;

	/**
	 * Cria comprovante para modalidade crediário
	 * @param operacao
	 * @param cliente
	 * @param parcelas
	 * @param pdv
	 */
	public ComprovanteCreditoDuplicata(Operacao operacao, Cliente cliente, List<Parcela> parcelas, FinalizadorPdv pdv) {
		// The controller is read once here, so a receipt keeps the instance current at
		// construction time.
		this.pc = PdvControl.getPdvControl();
		this.operacao = operacao;
		this.cliente = cliente;
		this.parcelas = parcelas;
		this.finalizador = pdv;
	}
	
	/**
	 * Imprime o comprovante de acordo com o modelo de impressão
	 */
	public void imprimeComprovanteModeloImpressao() {
		try {
			Malote malote = geraComprovante();
			new ImpressaoDocumentoResultado(malote).imprime(pc.getSessao(), TipoModelo.DUPLICATA);
		} catch (UnicoMensagemUsuarioException e) {
			// Any model or validation failure is shown to the operator, and nothing is printed.
			pc.exibeMensagem(e);
		}
	}

	private Malote geraComprovante() throws UnicoMensagemUsuarioException {

		// Fresh collections on every call keep rows from a previous print from being reprinted.
		this.listBuffer = new ArrayList<>();
		this.buffer = new HashMap<>();

		Sessao sessao = pc.getSessao();
		ModeloImpressaoCabecalho modelo = null;
		Layout layout = null;
		
		// A configured model id wins; a missing setting defaults to 0L, which sends the lookup to
		// the default PDV duplicata model.
		Long codigoModelo = pc.getConfiguracao().getLong(SeparaPagamentos.decodeText(""), 0L);
		if(!Util.longNullOuZero(codigoModelo)) {
			modelo = ModeloImpressaoCabecalhoRN.getInstance().buscarPorId(codigoModelo);
		} else {
			modelo  = ModeloImpressaoCabecalhoRN.getInstance().buscarModeloDuplicataPDV();
		}
		
		
		
		// Both lookups can yield no model, so generation stops with a user message.
		if (modelo == null) {
			throw new UnicoMensagemUsuarioException(SelfServiceMain.decodeText(""), SeparaPagamentos.decodeText(""));
		}
		
		// Header data must be in buffer before carregaDadosDuplicata copies it into each row.
		carregaFilial(sessao.getFilial());
		carregaCliente(this.cliente);
		// The model's encargos flag decides whether charges are calculated for each installment.
		carregaDadosDuplicata(sessao, modelo.isImprimirEncargos());
		layout = ModeloImpressaoRN.getInstance().carregaModelo(sessao, modelo);

		ImpressaoDuplicata impressao = new ImpressaoDuplicataPDV(sessao);
		
		// Only the rows list and the layout carry data here; the result's Malote is what gets
		// printed.
		return impressao.imprimir(null, TipoModelo.DUPLICATA, this.listBuffer, layout, null, null, new Long[] { 0L }).getMalote();

	}
	
	private void carregaFilial(Filial filial) {
		// Each getter value is stored as returned, so empty branch fields reach the layout
		// unchanged.
		this.buffer.put(VariavelImpressaoDuplicata.NOME_FILIAL.getId(), filial.getNome());
		this.buffer.put(VariavelImpressaoDuplicata.RAZAO_SOCIAL_FILIAL.getId(), filial.getRazaoSocialCompleta());
		this.buffer.put(VariavelImpressaoDuplicata.ENDERECO_FILIAL.getId(), filial.getEndereco());
		this.buffer.put(VariavelImpressaoDuplicata.NUMERO_FILIAL.getId(), filial.getNumero());
		this.buffer.put(VariavelImpressaoDuplicata.COMPLEMENTO_FILIAL.getId(), filial.getComplemento());
		this.buffer.put(VariavelImpressaoDuplicata.BAIRRO_FILIAL.getId(), filial.getBairro());
		this.buffer.put(VariavelImpressaoDuplicata.CIDADE_FILIAL.getId(), filial.getCidade());
		this.buffer.put(VariavelImpressaoDuplicata.UF_FILIAL.getId(), filial.getEstado());
		this.buffer.put(VariavelImpressaoDuplicata.CEP_FILIAL.getId(), filial.getCep());
		this.buffer.put(VariavelImpressaoDuplicata.CNPJ_FILIAL.getId(), filial.getCnpj());
		this.buffer.put(VariavelImpressaoDuplicata.IE_FILIAL.getId(), filial.getInscricaoEstadual());
		this.buffer.put(VariavelImpressaoDuplicata.FONE_FILIAL.getId(), filial.getTelefone());
	}
	
	private void carregaCliente(Cliente cliente) {
		// Customer keys use the same map as the branch keys, so every installment row repeats both
		// blocks.
		this.buffer.put(VariavelImpressaoDuplicata.NOME_CLIENTE.getId(), cliente.getNome());
		this.buffer.put(VariavelImpressaoDuplicata.RAZAO_SOCIAL_CLIENTE.getId(), cliente.getRazaoSocial());
		this.buffer.put(VariavelImpressaoDuplicata.ENDERECO_CLIENTE.getId(), cliente.getEndereco());
		this.buffer.put(VariavelImpressaoDuplicata.NUMERO_CLIENTE.getId(), cliente.getNumero());
		this.buffer.put(VariavelImpressaoDuplicata.COMPLEMENTO_CLIENTE.getId(), cliente.getComplemento());
		this.buffer.put(VariavelImpressaoDuplicata.BAIRRO_CLIENTE.getId(), cliente.getBairro());
		this.buffer.put(VariavelImpressaoDuplicata.CIDADE_CLIENTE.getId(), cliente.getCidade());
		this.buffer.put(VariavelImpressaoDuplicata.UF_CLIENTE.getId(), cliente.getEstado());
		this.buffer.put(VariavelImpressaoDuplicata.CEP_CLIENTE.getId(), cliente.getCep());
		this.buffer.put(VariavelImpressaoDuplicata.CNPJ_CLIENTE.getId(), cliente.getCpfCnpj());
		this.buffer.put(VariavelImpressaoDuplicata.IE_CLIENTE.getId(), cliente.getInscricaoEstadual());
		this.buffer.put(VariavelImpressaoDuplicata.FONE_CLIENTE.getId(), cliente.getTelefone());
		this.buffer.put(VariavelImpressaoDuplicata.CELULAR_CLIENTE.getId(), cliente.getCelular());
	}
	
	private void carregaDadosDuplicata(Sessao sessao, boolean imprimirEncargos) {
		//tipoDocumento
		Long tipoDocumentoId = Util.string2long(this.finalizador.getTipoDocumentoRetaguarda());
		TipoDocumentoFinanceiro tipoDocumento = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(tipoDocumentoId);
		//valor da fatura
		BigDecimal faturaTotal = parcelas.stream()
				.map(Parcela::getValor)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		// The sum starts at ZERO, so installments of 50.00 and 50.00 give 100.00, and an empty
		// list gives 0.
		this.buffer.put(VariavelImpressaoDuplicata.VALOR_FATURA.getId(), faturaTotal);
		//número da fatura
		if(this.operacao.isNfce()) {
			// For NFC-e sales, the invoice number joins the NFC-e number and series around a
			// decoded separator.
			this.buffer.put(VariavelImpressaoDuplicata.NUMERO_FATURA.getId(), 
					this.operacao.getNumeroNfce() + SelfServiceMain.decodeText("") + this.operacao.getSerieNfce());
		} else {
			// Otherwise it joins the COO and the PDV number.
			this.buffer.put(VariavelImpressaoDuplicata.NUMERO_FATURA.getId(),
					this.operacao.getCoo() + SeparaPagamentos.decodeText("") +
				      this.operacao.getPdv());
		}
		for (Parcela p : this.parcelas) {
			String encargos = "";
			// When the model disables charges, the field stays an empty string instead of being
			// left out.
			if(imprimirEncargos) {
				//calcula encargos
				FinanceiroDado fd = toFinanceiroDado(p, tipoDocumento);
				encargos = FinanceiroDadoRN.getInstance().buscaEncargosImpressaoDuplicata(fd, sessao);
			}
			// Copying buffer keeps per-installment keys out of the shared map, so each row holds
			// the full header plus only its own values.
			Map<String, Object> dados = new HashMap<>(this.buffer);
			// duplicata
			dados.put(VariavelImpressaoDuplicata.NUMERO_DUPLICATA.getId(), Util.formataDocumento(p.getDocumento()));
			dados.put(VariavelImpressaoDuplicata.EMISSAO.getId(), Util.formataDataHora(operacao.getData(), SelfServiceMain.decodeText("")));
			dados.put(VariavelImpressaoDuplicata.VENCIMENTO.getId(), Util.formataDataHora(p.getData(), SeparaPagamentos.decodeText("")));
			dados.put(VariavelImpressaoDuplicata.VALOR.getId(), p.getValor());
			dados.put(VariavelImpressaoDuplicata.ENCARGOS.getId(), encargos);
			// The installment value is written out in words by Extenso, under a decoded key.
			dados.put(SelfServiceMain.decodeText(""), new Extenso(p.getValor()).toString());
			this.listBuffer.add(dados);
		}
	}

	/**
	 * Builds a minimal financial record (type, due date, value, branch) just to let the charges
	 * lookup compute encargos; it is not persisted here.
	 */
	private FinanceiroDado toFinanceiroDado(Parcela p, TipoDocumentoFinanceiro tipoDocumento) {
		FinanceiroDado fd = new FinanceiroDado();
		fd.setTipoDocumento(tipoDocumento);
		fd.setVencimento(p.getData());
		fd.setValor(p.getValor());
		fd.setIdFilial(this.pc.getSessao().getIdFilial());
		return fd;
	}

	// Decodifica o texto usando o nome do método e da classe chamadora como chave
	public static String decodeText(Object obj) {
		// stack[1] is the method that called decodeText, so the result depends on where the call
		// sits; moving a call changes its key.
		StackTraceElement[] stack = new LinkageError().getStackTrace();
		StackTraceElement caller = stack[1];
		// The key is the caller's method name followed by its class name.
		StringBuffer acc = new StringBuffer(caller.getMethodName()).append(caller.getClassName());
		String key = acc.toString();
		int keyStart = key.length() - 1;
		String src = (String)obj;
		int srclen = src.length();
		char[] dst = new char[srclen];
		int keyIndex = keyStart;
		int n = 120;
		int m = 122;
		// Works from the end in pairs: the later char is XORed with m and the earlier with n, both
		// using the same key char. The key index then steps back one and wraps to the end. For
		// length 5, indices 4 and 3 use the last key char, 2 and 1 the one before, and 0 the third
		// from last.
		for (int i = srclen - 1; i >= 0; i--) {
			dst[i] = ((char)(m ^ (src.charAt(i) ^ key.charAt(keyIndex))));
			i--;
			if (i < 0) {
				break;
			}
			dst[i] = ((char)(n ^ (src.charAt(i) ^ key.charAt(keyIndex))));
			keyIndex--;
			if (keyIndex < 0) {
				keyIndex = keyStart;
			}
		}
		return new String(dst);
	}

}
