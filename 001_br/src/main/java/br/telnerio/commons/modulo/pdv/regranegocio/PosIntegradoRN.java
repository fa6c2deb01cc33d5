package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.TcCompNfseGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.ComparadorPOJO;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.PosIntegradoDAO;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.PosIntegrado;
import br.telnerio.commons.domain.pojo.enuns.StatusPosIntegrado;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.pdv.posintegrado.PosIntegradoConexao;
import br.telnerio.commons.modulo.pdv.posintegrado.PosIntegradoConexaoParametros;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.DetalhesEquipamentoPOS;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.PosIntegradoRequest;

import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import evdemex.pojo.Tributacao;

public class PosIntegradoRN extends AbstractRegraNegocio<PosIntegrado, PosIntegradoDAO> {

	public static PosIntegradoRN getInstance(){
		return (PosIntegradoRN)PoolRegraNegocio.getInstance().getRegraNegocio(PosIntegradoRN.class);
	}

	public PosIntegradoRN() {
		super(new PosIntegradoDAO());
	}

	public PosIntegradoRN(PosIntegradoDAO dao) {
		super(dao);
	}

	public List<Coluna> getColunaGridCustomizavelWW() {
		List<Coluna> colunas = new ArrayList<>();
		
		Coluna col0 = new Coluna(Tributacao.IiIIiiiiiiIiiI(""), TipoDadoBase.SMALLINT, TcCompNfseGiss.IiIIiiiiiiIiiI(""));
		col0.setVirtual(true);
		col0.setTamanho(50);
		col0.setDescricaoGrid(Tributacao.IiIIiiiiiiIiiI(""));
		colunas.add(col0);
		return colunas;
	}

	@Override
	public UnicoComboboxControler getCombo(Sessao sessao) {
		return new UnicoComboboxControler(getDao().getSelectCombo(sessao.getIdFilial()));
	}

	@Override
	public GridControler<PosIntegradoRN> getGrid(Sessao sessao) {
		
		List<ColunaSQL> colunas = getColunasPadraoGrid();

		GridControler<PosIntegradoRN> grid = new GridControler<PosIntegradoRN>(sessao, this, colunas);

		grid.addReferenciaDefault(new Referencia(TcCompNfseGiss.IiIIiiiiiiIiiI(""), Tributacao.IiIIiiiiiiIiiI("")));
		
		grid.addCodicaoDefault(new Condicao(TcCompNfseGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()));
		
		return grid;
	}

	
	
	
	public List<ColunaSQL> getColunasPadraoGrid() {
		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();

		colunas.add(new ColunaSQL("", "", 0, false));

		ColunaSQL colunaer0 = new ColunaSQL(Tributacao.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""));
		colunaer0.setVisivel(false);
		colunaer0.setTamanho(0);
		colunas.add(colunaer0);
		colunas.add(new ColunaSQL(Tributacao.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""), getTamanhoColuna(50), true));
		colunas.add(new ColunaSQL(Tributacao.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""), getTamanhoColuna(50), true));
		colunas.add(new ColunaSQL(Tributacao.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""), getTamanhoColuna(50), true));
		colunas.add(new ColunaSQL(Tributacao.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""), getTamanhoColuna(50), true));
		colunas.add(new ColunaSQL(Tributacao.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""), getTamanhoColuna(50), true));
		colunas.add(new ColunaSQL(Tributacao.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""), getTamanhoColuna(50), true));
		colunas.add(new ColunaSQL(Tributacao.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""), getTamanhoColuna(50), true));
		
		ColunaSQL colunaSimNao = new ColunaSQL(Tributacao.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""), getTamanhoColuna(50), true, EnumSimNao.class);
		colunaSimNao.setVirtual(true);
		colunas.add(colunaSimNao);
		
		return colunas;
	}

	private int getTamanhoColuna(int tamanho) {
		if (UnicoSistema.isWeb()) {
			tamanho = 0;
		}

		return tamanho;
	}

	/**
	 * Metodo principal de tratamento da sincronizacao do POS que e recebido no rest.
	 * Nele sao feitas as sincronizacoes do POS com o banco e atualizado tudo que for necessario.
	 * 
	 */
	public synchronized void trataRequisicaoPOS(Sessao sessao, PosIntegradoRequest posIntegradoRequest) throws UnicoMensagemUsuarioException{
		
		//pega os dados do dispositivo
		DetalhesEquipamentoPOS detalhesEquipamentoPOSRecebido = posIntegradoRequest.getDetalhesEquipamentoPOS();
		
		//verifica se ja existe registro com os dados basicos do pinpad, mas com identificadores de licenca diferentes
		//caso exista, os registros antigos apenas serao excluidos
		for (PosIntegrado posIntegradoDeletar : this.buscarPorAdquirenteFabricanteModeloNumeroSerie(detalhesEquipamentoPOSRecebido.getAdquirente(), detalhesEquipamentoPOSRecebido.getFabricante(), detalhesEquipamentoPOSRecebido.getModelo(), detalhesEquipamentoPOSRecebido.getNumeroSerie())){
			if(!posIntegradoDeletar.getIdentificadorLicenca().equalsIgnoreCase(detalhesEquipamentoPOSRecebido.getIdentificadorLicenca())){
				this.excluir(posIntegradoDeletar, sessao);
			}
		}

		//verifica se o pinpad existe pelo identificador de licenca
		PosIntegrado posIntegradoBanco = this.buscarPorIdentificadorLicenca(detalhesEquipamentoPOSRecebido.getIdentificadorLicenca());
		//clona o posIntegradoBanco para depois compararmos as alteracoes
		PosIntegrado posIntegradoBancoClone = posIntegradoBanco != null ? (PosIntegrado) posIntegradoBanco.clonar() : null;
		int operacao = 1;
		
		//se nao existe registro com o identificador de licenca
		if(posIntegradoBanco == null){
			//cria um novo registro no banco de dados com os dados passados pelo dispositivo
			operacao = 0;
			posIntegradoBanco = new PosIntegrado();
			posIntegradoBanco.setAdquirente(detalhesEquipamentoPOSRecebido.getAdquirente());
			posIntegradoBanco.setFabricante(detalhesEquipamentoPOSRecebido.getFabricante());
			posIntegradoBanco.setModelo(detalhesEquipamentoPOSRecebido.getModelo());
			posIntegradoBanco.setNumeroSerie(detalhesEquipamentoPOSRecebido.getNumeroSerie());
			posIntegradoBanco.setIdentificadorLicenca(detalhesEquipamentoPOSRecebido.getIdentificadorLicenca());
		}

		// gera um novo uuid se nao existe ou se foi gerado ha mais de 6 horas
		if (Util.stringNullOrEmpty(posIntegradoBanco.getUuidPos()) || posIntegradoBanco.getDataHoraGeracaoUuid() == null
				|| ChronoUnit.HOURS.between(posIntegradoBanco.getDataHoraGeracaoUuid(), DataHoraFactory.getDataHora()) > 6) {
			posIntegradoBanco.setUuidPos(UUID.randomUUID().toString());
			posIntegradoBanco.setDataHoraGeracaoUuid(DataHoraFactory.getDataHora());
		}
		
		//atualiza as outras informacoes de acordo com o recebido
		posIntegradoBanco.setSdk(detalhesEquipamentoPOSRecebido.getSdk());
		posIntegradoBanco.setNome(detalhesEquipamentoPOSRecebido.getNome());
		posIntegradoBanco.setIdFilial(posIntegradoRequest.getIdFilial());
		posIntegradoBanco.setIp(detalhesEquipamentoPOSRecebido.getIp());
		posIntegradoBanco.setPorta(detalhesEquipamentoPOSRecebido.getPorta());
		posIntegradoBanco.setStatus(detalhesEquipamentoPOSRecebido.getStatus() != null ? detalhesEquipamentoPOSRecebido.getStatus() : StatusPosIntegrado.OFFLINE);
		
		//evita uma replicacao desnecessaria de log se os dados antigos e os dados novos nao forem diferentes através do comparador de objetos
		if(posIntegradoBancoClone != null && !ComparadorPOJO.getInstance().isValoresDiferentes(posIntegradoBancoClone, posIntegradoBanco)) {
			posIntegradoBanco.setIgnorarReplicadorLog(true);
		}
		
		posIntegradoBanco.setDataHoraUltimaAtualizacao(DataHoraFactory.getDataHora(posIntegradoBanco.getIdFilial()));
		
		if (ControleRN.getInstance().isServidorPdvSecundario()) {
		    posIntegradoBanco.setReplicar(true);
		}
		
		gravar(operacao, posIntegradoBanco, sessao);
	}

	public PosIntegrado buscarPorUuid(String uuid) {
		PosIntegrado posIntegrado = getDao().buscarPorUUID(uuid);
		verificaLicenciamento(posIntegrado);
		return posIntegrado;
	}

	
	public List<PosIntegrado> buscarLicenciadosDisponiveis(Long idFilial) {
		return buscarLicenciadosDisponiveis(idFilial, null);
	}
	
	
	/**
	 * Metodo responsavel por buscar no banco todos POSs licenciados e depois verificar a conexao com os mesmos para determinar quais estao disponiveis.
	 * Os POSs que forem retornados terao o status alterado para disponivel ( Status =  DISPONIVEL)
	 * 
	 */
	public List<PosIntegrado> buscarLicenciadosDisponiveis(Long idFilial, PosIntegradoConexaoParametros parametros) {
		//Busca a lista de licenciados da filial
		List<PosIntegrado> posIntegradoList = this.buscarListaLicenciados(idFilial);
		
		//Lista sincronizada, pois e preenchida em paralelo.
		List<PosIntegrado> posIntegradoListFiltrada = Collections.synchronizedList(new ArrayList<PosIntegrado>());
		
		//percorre cada POS em paralelo e verifica se esta disponivel
		posIntegradoList.stream().parallel().forEach(posIntegrado  -> {
			PosIntegradoConexao posIntegradoConexao = new PosIntegradoConexao(parametros);
			if(posIntegradoConexao.isDisponivel(posIntegrado)) {
				posIntegrado.setStatus(StatusPosIntegrado.DISPONIVEL);
				posIntegrado.setParametros(parametros);
				posIntegradoListFiltrada.add(posIntegrado);
			}
		});
		
		//retorna a lista de pos integrados verificada e ordenada
		return posIntegradoListFiltrada.stream().sorted(Comparator.comparing(PosIntegrado::getNome)).collect(Collectors.toList());
	}
	
	
	
	/**
	 * Metodo responsavel por receber uma lista de POSs disponiveis, geralmente buscada com metodo buscarLicenciadosDisponiveis e verificar novamente quais estao disponiveis.
	 * Os POSs que forem retornados terao o status alterado para disponivel ( Status =  DISPONIVEL)
	 * 
	 */
	public List<PosIntegrado> buscarDisponiveis(List<PosIntegrado> posIntegradoList, PosIntegradoConexaoParametros parametros) {
		if (!Util.listNullOrEmpty(posIntegradoList)) {
			// Lista sincronizada, pois e preenchida em paralelo.
			List<PosIntegrado> posIntegradoListFiltrada = Collections.synchronizedList(new ArrayList<>(posIntegradoList.size()));
			
			// percorre cada POS em paralelo e verifica se esta disponivel
			posIntegradoList.stream().parallel().forEach(posIntegrado  -> {
				PosIntegradoConexao posIntegradoConexao = new PosIntegradoConexao(parametros);
				if(posIntegradoConexao.isDisponivel(posIntegrado)) {
					posIntegrado.setStatus(StatusPosIntegrado.DISPONIVEL);
					posIntegradoListFiltrada.add(posIntegrado);
				}
			});
			
			//retorna a lista de pos integrados verificada e ordenada
			return posIntegradoListFiltrada.stream().sorted(Comparator.comparing(PosIntegrado::getNome)).collect(Collectors.toList());	
		}

		return Collections.emptyList();
	}
	
	/**
	 * Metodo responsavel por receber uma lista de PosIntegrado e verificar quais estao online no momento.
	 * Os que estiverem online serao filtrados e retornados em uma nova lista.
	 * 
	 */
	public List<PosIntegrado> buscarOnline(List<PosIntegrado> posIntegradoList) {
		if(!Util.listNullOrEmpty(posIntegradoList)) {
			//Lista sincronizada, pois e preenchida em paralelo.
			List<PosIntegrado> posIntegradoListFiltrada = Collections.synchronizedList(new ArrayList<PosIntegrado>(posIntegradoList.size()));
				
			// percorre cada POS em paralelo e verifica se esta online
			posIntegradoList.parallelStream().forEach(posIntegrado -> {
				PosIntegradoConexao posIntegradoConexao = new PosIntegradoConexao(posIntegrado.getParametros());
				if(posIntegradoConexao.isOnline(posIntegrado)) {
					posIntegrado.setStatus(StatusPosIntegrado.DISPONIVEL);
					posIntegradoListFiltrada.add(posIntegrado);
				}
			});
				
			//retorna a lista de pos integrados verificada e ordenada
			return posIntegradoListFiltrada.stream().sorted(
					Comparator.comparing(PosIntegrado::getNome))
					.collect(Collectors.toList());
		}
		
		return null;
	}
	
	
	/**
	 * Metodo responsavel por buscar no banco todos POSs licenciados para a filial especifica.
	 */
	public List<PosIntegrado> buscarListaLicenciados(Long idFilial) {
		
		PosIntegradoDAO dao = getDao();
		List<PosIntegrado> posIntegradoList = dao.buscarListaPorIdFilialConectadosRecentemente(idFilial);
		
		//Seta na entidade se esta licenciado ou nao
		posIntegradoList.forEach(posIntegrado -> {
			verificaLicenciamento(posIntegrado);
		});
		
		//Retira os nao licenciados.
		posIntegradoList.removeIf(posIntegrado -> {
			if(!posIntegrado.isLicenciado()) 
				return true;
			
			return false;
		});
				
		return posIntegradoList;
	}

	public void verificaLicenciamento(PosIntegrado posIntegrado) {
		if (posIntegrado != null) {
			posIntegrado.setLicenciado(LicencaManager.getInstance().isIdentificadorPOSIntegradoLicenciado(posIntegrado.getIdentificadorLicenca()));
		}
	}
	
	public PosIntegrado buscarPorIdentificadorLicenca(String identificadorLicenca) {
		PosIntegrado posIntegrado = getDao().buscarPorIdentificadorLicenca(identificadorLicenca);
		verificaLicenciamento(posIntegrado);
		return posIntegrado;
	}
	
	@Override
	public PosIntegrado buscarPorId(Long id) {
		PosIntegrado posIntegrado = getDao().buscarPorId(id);
		verificaLicenciamento(posIntegrado);
		return posIntegrado;
	}
	
	public List<PosIntegrado> buscarListaPorIdFilial(Long idFilial){
		PosIntegradoDAO dao = getDao();
		List<PosIntegrado> posIntegradoList = dao.buscarListaPorIdFilialConectadosRecentemente(idFilial);
		
		//Seta na entidade se esta licenciado ou nao
		posIntegradoList.forEach(posIntegrado -> {
			verificaLicenciamento(posIntegrado);
		});
		
		return posIntegradoList;
	}
	
	public List<PosIntegrado> buscarListaPorCodigoFilial(String codigoFilial){
		List<PosIntegrado> posIntegradoList = new ArrayList<>();
		Filial filial = FilialRN.getInstance().buscarPorCodigo(codigoFilial);
		if(filial != null) {
			posIntegradoList = this.buscarListaPorIdFilial(filial.getId());
		}
		return posIntegradoList;
	}
	
	public List<PosIntegrado> buscarPorAdquirenteFabricanteModeloNumeroSerie(String adquirente, String fabricante, String modelo, String numeroSerie) {
		return getDao().buscarPorAdquirenteFabricanteModeloNumeroSerie(adquirente, fabricante, modelo, numeroSerie);
	}
	
	
	/**
	 * Verifica se o identificador da licenca em PosIntegrado e licenciado.
	 */
	public boolean isIdentificadorLicenciado(String identificadorLicenca) {
		if (identificadorLicenca != null) {
			return LicencaManager.getInstance().isIdentificadorPOSIntegradoLicenciado(identificadorLicenca);
		}
		return false;
	}
	
	public List<PosIntegrado> buscarListaPendenteReplicacao() {
	    return getDao().buscarListaPendenteReplicacao();
	}
	


}
