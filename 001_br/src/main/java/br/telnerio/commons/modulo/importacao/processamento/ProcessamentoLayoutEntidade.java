/*
 * Turns one imported row of the entity layout into an Entidade and stores it in the import model's
 * entity map, recording problems with addErro and addAviso rather than throwing. processarLayout
 * checks the row's code, looks for an existing entity by code and then by CPF/CNPJ, and normalises
 * phones, CEPs and the document. It resolves city and state from the CEP table, or from the state
 * and city names when no CEP matched, and then copies every field onto the entity. State comes
 * from the inherited model: getModel() supplies the code counter, the CEP and place lookups and
 * the map that receives the result, so earlier rows affect later ones.
 */
package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.importacao.UnicoImportacaoException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cep;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.EstadoCivil;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoDownloadArquivoSicoob;

import evlarix.integracao.abrahao.json.ItemResult;

import unico.importacao.TabelaEntidade;

/**
 * Layout processor for entity rows; the base class supplies the model, the message collectors and
 * the phone formatter used below.
 */
public class ProcessamentoLayoutEntidade extends ProcessamentoLayout<TabelaEntidade> {

	/**
	 * Processes a single row: linha is only used to tag recorded messages, and desconsiderarErros
	 * changes which checks run. Some problems stop the row early (missing code, existing entity
	 * without overwrite); all others are recorded and the row is still stored at the end.
	 */
	@Override
	public void processarLayout(Sessao sessao, TabelaEntidade registroImportado, int linha, boolean desconsiderarErros) {
		// Verificando obrigatoriedades.
		if (Util.stringNullOrEmpty(registroImportado.getCodigo())) {
			// With desconsiderarErros set, a row without a code is rejected here. Otherwise it
			// gets a generated code.
			if (desconsiderarErros) {
				addErro(new UnicoImportacaoException(ItemResult.IiIIiiiiiiIiiI(""), linha,
						ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")));
				// Returns before the model is touched, so no counter value is consumed and no
				// entity is added.
				return;
			}

			// Reads the counter before incrementing it, so this row takes the current value and
			// the next row without a code gets the next one. For example, a counter at 120 gives
			// this row code 120 and leaves the counter at 121.
			registroImportado.setCodigo(String.valueOf( getModel().getUltimoCodigoEntidade()));
			getModel().incrementaUltimoCodigoEntidade();
		}

		// Disparando uma mensagem com o registro a ser importado.
		disparaListener(new StringBuilder().insert(5>>2 & 5 & 2 & 5, ItemResult.IiIIiiiiiiIiiI("")).append(registroImportado.getCodigo()).toString());

		// Verificando se a entidade já existe na base.
		boolean sobreescreverRegistros = isSobrescreverRegistros();
		// An existing entity is looked up by code first. The formatted CPF/CNPJ is tried only when
		// no code match exists and a document was given.
		Entidade entidade = EntidadeRN.getInstance().buscarPorCodigo(registroImportado.getCodigo());
		if (entidade == null && !Util.stringNullOrEmpty(registroImportado.getCnpjCpf())) {
			entidade = EntidadeRN.getInstance().buscarPorCpfCnpj(CPFCNPJ.formataCpfCnpj(registroImportado.getCnpjCpf()));
		}
		// Without overwrite, an entity already in the database is only reported as a warning and
		// the row is skipped. With overwrite, the found entity is updated in place below.
		if (!sobreescreverRegistros && entidade != null) {
			addAviso(new UnicoImportacaoException(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), linha,  new StringBuilder().insert(5>>2 & 5 & 2 & 5, ItemResult.IiIIiiiiiiIiiI("")).append(registroImportado.getCodigo()).append(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")).toString()));
			return;
		}

		// A code already used by an earlier row of this import is recorded as an error but
		// processing continues. The put at the end then replaces the earlier map entry for that
		// code.
		if (getModel().getEntidades().containsKey(registroImportado.getCodigo())) {
			addErro(new UnicoImportacaoException(ItemResult.IiIIiiiiiiIiiI(""), linha, new StringBuilder().insert(3>>2, ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")).append(registroImportado.getCodigo()).append(ItemResult.IiIIiiiiiiIiiI("")).toString()));
		}

		
		// Digit-only forms used for classification and lookups; the original strings on the row
		// stay available for the messages.
		String documento = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(registroImportado.getCnpjCpf());
		String cepEntregaNumerico = Util.apenasNumeros(registroImportado.getCepEntrega());
		String cepCobrancaNumerico = Util.apenasNumeros(registroImportado.getCepCobranca());
		String cepNumerico = Util.apenasNumeros(registroImportado.getCep());
		// Starts as physical person. The CPF/CNPJ branches further down override this, so the
		// value read from the row only survives when the document is neither a CPF nor a CNPJ.
		TipoPessoa tipoPessoa = TipoPessoa.FISICA;
		TipoPessoa tipo;
		if (!Util.stringNullOrEmpty(registroImportado.getTipoPessoa()) && registroImportado.getTipoPessoa().length() == 5>>2 && "".contains(registroImportado.getTipoPessoa()) && (tipo = EnumUtils.getPorId(TipoPessoa.class, Integer.valueOf(registroImportado.getTipoPessoa()))) != null) {
			tipoPessoa = tipo;
		}
		// Marital status is looked up by id; the result is copied onto the entity unchanged, null
		// included.
		EstadoCivil estadoCivil = EnumUtils.getPorId(EstadoCivil.class, registroImportado.getEstadoCivil());
		
		// Phones are normalised on the row itself before being copied onto the entity and its
		// contacts further down.
		registroImportado.setTelefone(formatarTelefone( registroImportado.getTelefone()));
		registroImportado.setCelular(formatarTelefone( registroImportado.getCelular()));
		registroImportado.setFax(formatarTelefone( registroImportado.getFax()));
		registroImportado.setTelefoneEntrega(formatarTelefone( registroImportado.getTelefoneEntrega()));
		registroImportado.setCelularEntrega(formatarTelefone( registroImportado.getCelularEntrega()));
		registroImportado.setFaxEntrega(formatarTelefone( registroImportado.getFaxEntrega()));
		registroImportado.setTelefoneCobranca(formatarTelefone( registroImportado.getTelefoneCobranca()));
		registroImportado.setCelularCobranca(formatarTelefone( registroImportado.getCelularCobranca()));
		
		// Upper-cased only when present, so a null registration stays null.
		if (!Util.stringNullOrEmpty(registroImportado.getInscricaoEstadual()))
		    registroImportado.setInscricaoEstadual(registroImportado.getInscricaoEstadual().toUpperCase());
		
		// Buscando Cep.
		Cep cep = null;
		Cep cepEntrega = null;
		Cep cepCobranca = null;
		// All three lookups share one try. If the first or second throws, the later ones are
		// skipped and stay null, so the not-found warnings below can also fire for them.
		try {
			cep = getModel().getCep(sessao, cepNumerico);
			cepEntrega = getModel().getCep(sessao, cepEntregaNumerico);
			cepCobranca = getModel().getCep(sessao, cepCobrancaNumerico);
		} catch (UnicoMensagemUsuarioException ex) {
			// A lookup failure becomes a warning carrying the exception message, and the row
			// continues.
			addAviso(new UnicoImportacaoException(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), linha, 3^3, ex.getMessage()));
		}

		// Não encontrou cep na base.
		if (cep == null && !cepNumerico.isEmpty())
			addAviso(new UnicoImportacaoException(ItemResult.IiIIiiiiiiIiiI(""), linha, 3>>2, new StringBuilder().insert(3>>2, ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")).append(registroImportado.getCep()).append(ItemResult.IiIIiiiiiiIiiI("")).append(registroImportado.getCodigo()).toString()));
		// Each not-found warning needs digits to have been given, so a blank CEP is not reported.
		// This holds for the main, delivery and billing CEPs alike.
		if (cepEntrega == null && !cepEntregaNumerico.isEmpty())
			addAviso(new UnicoImportacaoException(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), linha, 5>>3, new StringBuilder().insert(5>>3, ItemResult.IiIIiiiiiiIiiI("")).append(registroImportado.getCepEntrega()).append(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")).append(registroImportado.getCodigo()).toString()));
		// Only records a warning; the billing state and city then come from the name fallback
		// further down.
		if (cepCobranca == null && !cepCobrancaNumerico.isEmpty())
			addAviso(new UnicoImportacaoException(ItemResult.IiIIiiiiiiIiiI(""), linha, 5>>3 & 5, new StringBuilder().insert(5>>3 & 5, ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")).append(registroImportado.getCepCobranca()).append(ItemResult.IiIIiiiiiiIiiI("")).append(registroImportado.getCodigo()).toString()));
			
		// The neighbourhood from the CEP table is used only when the row left it empty, truncated
		// to 50 characters by extrairTexto.
		if (Util.stringNullOrEmpty(registroImportado.getBairro()) && cep != null)
			registroImportado.setBairro( extrairTexto(cep.getBairro(), 50));
		// Same fill rule for the delivery neighbourhood, taken from the delivery CEP.
		if (Util.stringNullOrEmpty(registroImportado.getBairroEntrega()) && cepEntrega != null)
			registroImportado.setBairroEntrega( extrairTexto(cepEntrega.getBairro(), 50));
		// Same fill rule for the billing neighbourhood, taken from the billing CEP.
		if (Util.stringNullOrEmpty(registroImportado.getBairroCobranca()) && cepCobranca != null)
			registroImportado.setBairroCobranca( extrairTexto(cepCobranca.getBairro(), 50));
		// The document's shape decides the person type and which name field is mandatory. A
		// company document requires a corporate name; an invalid check digit is only a warning.
		if (CPFCNPJ.isCNPJ(documento)) {
			tipoPessoa = TipoPessoa.JURIDICA;

			// A missing corporate name is recorded as an error, but the row is still built and
			// stored.
			if (Util.stringNullOrEmpty(registroImportado.getRazaoSocial()))
				addErro(new UnicoImportacaoException(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), linha, 3^3,  ItemResult.IiIIiiiiiiIiiI("")));
			
			// An invalid check digit is only a warning, and the document is still formatted and
			// stored below.
			if (!CPFCNPJ.isCNPJValido(documento)) {
				addAviso(new UnicoImportacaoException(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), linha, 3^3, new StringBuilder().insert(3^3, ItemResult.IiIIiiiiiiIiiI("")).append(registroImportado.getCnpjCpf()).append(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")).append(registroImportado.getCodigo()).append(ItemResult.IiIIiiiiiiIiiI("")).toString()));
			}		
		
			// The row is overwritten with the masked form, which is what gets copied onto the
			// entity.
			registroImportado.setCnpjCpf( CPFCNPJ.formataCnpj(documento));
			// The state registration is validated only when a CEP was found and has a state. With
			// no CEP, a wrong registration goes unchecked.
			if (!Util.stringNullOrEmpty(registroImportado.getInscricaoEstadual()) && cep != null && !Util.stringNullOrEmpty( cep.getEstado()) && !registroImportado.getInscricaoEstadual().equals("") && !Util.validaIE(Util.apenasNumeros(registroImportado.getInscricaoEstadual()),  cep.getEstado(), (3&5) != 0))
				addAviso(new UnicoImportacaoException(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), linha, 3>>2, new StringBuilder().insert(3>>2, ItemResult.IiIIiiiiiiIiiI("")).append(registroImportado.getInscricaoEstadual()).append(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")).append(registroImportado.getCodigo()).append(ItemResult.IiIIiiiiiiIiiI("")).toString()));
		} else
		if (CPFCNPJ.isCPF(documento)) {
			// Individual document: here the name is required instead of the corporate name.
			tipoPessoa = TipoPessoa.FISICA;

			if (registroImportado.getNome().isEmpty())
				addErro(new UnicoImportacaoException(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), linha, 5>>3, ItemResult.IiIIiiiiiiIiiI("")));
	
			// As with a CNPJ, a bad CPF check digit only produces a warning.
			if (!CPFCNPJ.isCPFValido(documento)) {
				addAviso(new UnicoImportacaoException(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), linha, 3^3, new StringBuilder().insert(3^3, ItemResult.IiIIiiiiiiIiiI("")).append(registroImportado.getCnpjCpf()).append(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")).append(registroImportado.getCodigo()).append(ItemResult.IiIIiiiiiiIiiI("")).toString()));
			}
				
			// Stored masked, as in the CNPJ branch.
			registroImportado.setCnpjCpf( CPFCNPJ.formataCpf(documento));
		} else
		if (documento.length() > 0) {
			addAviso(new UnicoImportacaoException(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), linha, 2 & 5, new StringBuilder().insert(2 & 5, ItemResult.IiIIiiiiiiIiiI("")).append(registroImportado.getCnpjCpf()).append(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")).append(registroImportado.getCodigo()).append(ItemResult.IiIIiiiiiiIiiI("")).toString()));
		} else {
			if (Util.stringNullOrEmpty(registroImportado.getNome()) && !desconsiderarErros)
				addErro(new UnicoImportacaoException(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), linha, 5>>3, ItemResult.IiIIiiiiiiIiiI("")));
			// Formatting is applied even though the cleaned document is empty here.
			registroImportado.setCnpjCpf( CPFCNPJ.formataCpf(documento));
		}

		// Verificando se os campos referentes aos tipos das entidades existem e são validos
		if (!desconsiderarErros) {
			// The same split and clean-up are repeated in the marking loop, so both loops see
			// identical tokens.
			for (String e : registroImportado.getTipo().split( ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""))) {
				e = e.trim().replace("", "");
				
				if (e.equals("")) {
					addErro(new UnicoImportacaoException(ItemResult.IiIIiiiiiiIiiI(""), linha, 3>>2, ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")));
				}
				if (!Util.stringExistsIn(e, new String[] { "", "", "", ItemResult.IiIIiiiiiiIiiI(""), "", ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("") })) {
					addErro(new UnicoImportacaoException(ItemResult.IiIIiiiiiiIiiI(""), linha, 0, ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")));
				}
			}
		}

		// These ids are only filled when the main CEP was not found. They are then used in place
		// of the CEP's city and state.
		Long idEstado = null;
		Long idCidade = null;

		// The state name from the row is consulted only when no CEP matched. A found CEP always
		// wins, even if the row names a different state.
		if (cep == null && !Util.stringNullOrEmpty(registroImportado.getEstado())) {
			idEstado = getModel().getIdEstado(registroImportado.getEstado());

			if (idEstado == null)
				addAviso(new UnicoImportacaoException(ItemResult.IiIIiiiiiiIiiI(""), linha, 0, new StringBuilder().insert(0, ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")).append(registroImportado.getEstado()).append(ItemResult.IiIIiiiiiiIiiI("")).append(registroImportado.getCodigo()).toString()));

			// The city is upper-cased before lookup and is searched only inside a resolved state.
			// An unknown state therefore also leaves the city unresolved, without a separate city
			// warning.
			String cidade = registroImportado.getCidade().toUpperCase();
			if (!cidade.isEmpty() && idEstado != null) {
				idCidade = getModel().getIdCidade(cidade, idEstado);

				if (idCidade == null)
					addAviso(new UnicoImportacaoException(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), linha, 0, new StringBuilder().insert(0, ItemResult.IiIIiiiiiiIiiI("")).append(cidade).append(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")).append(registroImportado.getEstado()).append(ItemResult.IiIIiiiiiiIiiI("")).append(registroImportado.getCodigo()).toString()));
			}
		}

		// Delivery address fallback, same rules as the main address but without a default state.
		Long idEstadoEntrega = null;
		Long idCidadeEntrega = null;

		// Runs only when the delivery CEP was not found and a delivery state was given.
		if (cepEntrega == null && !Util.stringNullOrEmpty(registroImportado.getEstadoEntrega())) {
			idEstadoEntrega = getModel().getIdEstado(registroImportado.getEstadoEntrega());

			if (idEstadoEntrega == null)
				addAviso(new UnicoImportacaoException(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), linha, 0, new StringBuilder().insert(5>>5>>3, ItemResult.IiIIiiiiiiIiiI("")).append(registroImportado.getEstadoEntrega()).append(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")).append(registroImportado.getCodigo()).toString()));

			// Upper-cased before the lookup, and searched only inside the resolved delivery state.
			String cidadeEntrega = registroImportado.getCidadeEntrega().toUpperCase();
			if (!cidadeEntrega.isEmpty() && idEstadoEntrega != null) {
				idCidadeEntrega = getModel().getIdCidade(cidadeEntrega, idEstadoEntrega);

				if (idCidadeEntrega == null)
					addAviso(new UnicoImportacaoException(ItemResult.IiIIiiiiiiIiiI(""), linha, 0, new StringBuilder().insert(5>>5>>3, ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")).append(cidadeEntrega).append(ItemResult.IiIIiiiiiiIiiI("")).append(registroImportado.getEstadoEntrega()).append(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")).append(registroImportado.getCodigo()).toString()));
			}
		}

		// Billing address fallback, identical to the delivery one.
		Long idEstadoCobranca = null;
		Long idCidadeCobranca = null;

		// Runs only when the billing CEP was not found and a billing state was given.
		if (cepCobranca == null && !Util.stringNullOrEmpty(registroImportado.getEstadoCobranca())) {
			idEstadoCobranca = getModel().getIdEstado(registroImportado.getEstadoCobranca());

			if (idEstadoCobranca == null)
				addAviso(new UnicoImportacaoException(ItemResult.IiIIiiiiiiIiiI(""), linha, 0, new StringBuilder().insert(5>>5>>3, ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")).append(registroImportado.getEstadoCobranca()).append(ItemResult.IiIIiiiiiiIiiI("")).append(registroImportado.getCodigo()).toString()));

			// Upper-cased before the lookup, and searched only inside the resolved billing state.
			String cidadeCobranca = registroImportado.getCidadeCobranca().toUpperCase();
			if (!cidadeCobranca.isEmpty() && idEstadoCobranca != null) {
				idCidadeCobranca = getModel().getIdCidade(cidadeCobranca, idEstadoCobranca);

				if (idCidadeCobranca == null)
					addAviso(new UnicoImportacaoException(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), linha, 0, new StringBuilder().insert(5>>5>>3, ItemResult.IiIIiiiiiiIiiI("")).append(cidadeCobranca).append(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")).append(registroImportado.getEstadoCobranca()).append(ItemResult.IiIIiiiiiiIiiI("")).append(registroImportado.getCodigo()).toString()));
			}
		}		

		// When no entity exists, a new one takes the row's code. A found entity keeps its own
		// code, which becomes the map key at the end.
		if (entidade == null) {
			entidade = new Entidade();
			entidade.setCodigo( registroImportado.getCodigo());
		}		

		// Entidade base.
		entidade.setNome( registroImportado.getNome());
		// Name and corporate name are both copied whatever the person type.
		entidade.setRazaoSocial( registroImportado.getRazaoSocial());
		entidade.setCnpjCpf( registroImportado.getCnpjCpf());
		// The state registration goes through EntidadeRN rather than a plain setter, so any
		// related fields that call sets are handled in one place.
		EntidadeRN.getInstance().setInscricaoEstadualTipoContribuinteNovaEntidade(entidade, registroImportado.getInscricaoEstadual(), null);
		entidade.setRg( registroImportado.getRg());
		entidade.setTipoPessoa( tipoPessoa);
		// The salesperson field must be numeric; Long.valueOf throws NumberFormatException
		// otherwise, which ends this call.
		if (!Util.stringNullOrEmpty(registroImportado.getUsuario()))
			entidade.setIdUsuarioVendedor( Long.valueOf(registroImportado.getUsuario()));

		// Endereço normal.
		entidade.getEndereco().setCep( Util.formatarString(cepNumerico, TipoMascara.CEP.getId()));
		entidade.getEndereco().setNumero( registroImportado.getNumeroEndereco());
		entidade.getEndereco().setEndereco( registroImportado.getEndereco());
		entidade.getEndereco().setComplemento( registroImportado.getComplemento());
		entidade.getEndereco().setBairro( registroImportado.getBairro());
		// Ids come from the CEP record when one was found, otherwise from the name fallback, which
		// may be null.
		if (cep != null) {
			entidade.getEndereco().setIdCidade( cep.getIdCidade());
			entidade.getEndereco().setIdEstado( cep.getIdEstado());
		}else {
			entidade.getEndereco().setIdCidade( idCidade);
			entidade.getEndereco().setIdEstado( idEstado);
		}
		
		
		// Only the main address gets a default state, taken from the current branch in Contexto.
		// Delivery and billing may end with no state.
		if (entidade.getEndereco().getIdEstado() == null)
		    entidade.getEndereco().setIdEstado(Contexto.getInstance().getFilial().getIdEstado());

		// Endereço de Entrega.
		if (!Util.stringNullOrEmpty(cepEntregaNumerico))
			entidade.getEnderecoEntrega().setCep( Util.formatarString(cepEntregaNumerico, TipoMascara.CEP.getId()));
		entidade.getEnderecoEntrega().setNumero( registroImportado.getNumeroEntrega());
		entidade.getEnderecoEntrega().setEndereco( registroImportado.getEnderecoEntrega());
		entidade.getEnderecoEntrega().setComplemento( registroImportado.getComplementoEntrega());
		entidade.getEnderecoEntrega().setBairro( registroImportado.getBairroEntrega());
		// Same choice as the main address: CEP ids when found, otherwise the fallback ids, which
		// may be null.
		if (cepEntrega != null) {
			entidade.getEnderecoEntrega().setIdCidade( cepEntrega.getIdCidade());
			entidade.getEnderecoEntrega().setIdEstado( cepEntrega.getIdEstado());
		}else {
			entidade.getEnderecoEntrega().setIdCidade( idCidadeEntrega);
			entidade.getEnderecoEntrega().setIdEstado( idEstadoEntrega);
		}

		// Endereço de Cobrança.
		if (!Util.stringNullOrEmpty(cepCobrancaNumerico))
			entidade.getEnderecoCobranca().setCep( Util.formatarString(cepCobrancaNumerico, TipoMascara.CEP.getId()));
		entidade.getEnderecoCobranca().setNumero( registroImportado.getNumeroCobranca());
		entidade.getEnderecoCobranca().setEndereco( registroImportado.getEnderecoCobranca());
		entidade.getEnderecoCobranca().setComplemento( registroImportado.getComplementoCobranca());
		entidade.getEnderecoCobranca().setBairro( registroImportado.getBairroCobranca());
		// Same choice again for the billing address.
		if (cepCobranca != null) {
			entidade.getEnderecoCobranca().setIdCidade( cepCobranca.getIdCidade());
			entidade.getEnderecoCobranca().setIdEstado( cepCobranca.getIdEstado());
		}else {
			entidade.getEnderecoCobranca().setIdCidade( idCidadeCobranca);
			entidade.getEnderecoCobranca().setIdEstado( idEstadoCobranca);
		}
		entidade.setLimiteCredito( registroImportado.getLimiteCredito());

		// Informações gerais.
		entidade.setTelefone( registroImportado.getTelefone());
		entidade.setCelular( registroImportado.getCelular());
		entidade.setFax( registroImportado.getFax());
		entidade.setEmail( registroImportado.getEmail());
		// Dates and amounts from the row are copied as they come, with no conversion in this
		// method.
		entidade.setNascimento( registroImportado.getDataNascimento());

		// Contato normal.
		entidade.getContato().setNome( registroImportado.getNomeContato());

		// Contato de entrega.
		entidade.getContatoEntrega().setNome( registroImportado.getContatoEntrega());
		entidade.getContatoEntrega().setTelefone( registroImportado.getTelefoneEntrega());
		entidade.getContatoEntrega().setCelular( registroImportado.getCelularEntrega());
		entidade.getContatoEntrega().setFax( registroImportado.getFaxEntrega());
		entidade.getContatoEntrega().setEmail( registroImportado.getEmailEntrega());

		// Contato de cobrança.
		entidade.getContatoCobranca().setNome( registroImportado.getContatoCobranca());
		entidade.getContatoCobranca().setTelefone( registroImportado.getTelefoneCobranca());
		entidade.getContatoCobranca().setCelular( registroImportado.getCelularCobranca());
		entidade.getContatoCobranca().setEmail( registroImportado.getEmailCobranca());

		// Informações adicionais para pessoa física.
		entidade.setEstadoCivil( estadoCivil);
		entidade.setConjuge( registroImportado.getConjuge());
		entidade.setPai( registroImportado.getPai());
		entidade.setMae( registroImportado.getMae());
		entidade.setProfissao( registroImportado.getProfissao());
		entidade.setRenda( registroImportado.getRenda());

		// Observação.
		entidade.setObservacao( registroImportado.getObservacao());

		// Informações do sistema.
		entidade.setRegistroImportado(true);
		entidade.setDataCadastro( DataHoraFactory.getData());

		// Sistema.
		entidade.setInativo(registroImportado.getInativo() != null && registroImportado.getInativo().intValue() == 1);
		entidade.setExtra1(registroImportado.getExtra1());
		entidade.setExtra2(registroImportado.getExtra2());
		entidade.setExtra3(registroImportado.getExtra3());
		entidade.setExtra4(registroImportado.getExtra4());
		entidade.setExtra5(registroImportado.getExtra5());
		entidade.setExtra6(registroImportado.getExtra6());

		// The flags are cleared before marking, so an overwritten entity keeps only the types
		// listed on this row.
		entidade.setCliente(0);
		entidade.setFornecedor(0);
		entidade.setTransportadora(0);
		entidade.setRepresentante(0);
		entidade.setTecnico(0);
		
		// Marcando os tipos informados para a entidade.
		for (String tipoEntidade : registroImportado.getTipo().split(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""))) {
			tipoEntidade = tipoEntidade.trim().replace("", "");
			if (tipoEntidade.equals("")) {
				entidade.setCliente(1);
			} else if (tipoEntidade.equals("")) {
				entidade.setFornecedor(1);
			} else if (tipoEntidade.equals("")) {
				entidade.setTransportadora(1);
			} else if (tipoEntidade.equals(ItemResult.IiIIiiiiiiIiiI(""))) {
				entidade.setRepresentante(1);
			} else if (tipoEntidade.equals("")) {
				entidade.setTecnico(1);
			} else if (tipoEntidade.equals(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""))) {
				entidade.setFabricante(1);
			}
		}

		// The map key is the entity's code, so a later row with the same code replaces this entry.
		getModel().getEntidades().put(entidade.getCodigo(), entidade);
	}

	/**
	 * Cuts text down to its first qtdCar characters and returns null or shorter text unchanged.
	 * For example, a 62-character neighbourhood with qtdCar 50 keeps characters 0 to 49.
	 */
	private String extrairTexto(String texto, int qtdCar) {
		if (texto != null && texto.length() > qtdCar) {
			return texto.substring(3&4, qtdCar);
		}
		return texto;
	}
}
