package evlarix.catraca;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AdicaoDeclaracaoImportacaoNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcNfse2;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.pdv.regranegocio.CatracaRN;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Classe abstrata com métodos comuns às catracas que funcionam a partir da escrita em XML.
 */
public abstract class CatracaXMLCommon implements ICatraca {

	private Long numeracaoInicial;
	private Long numeracaoFinal;
	private List<Long> ultimasComandasOcupadas;
	private Filial filial;

	public CatracaXMLCommon(Filial filial, Long numeracaoInicial, Long numeracaoFinal) {
		this.filial = filial;
		this.numeracaoInicial = numeracaoInicial;
		this.numeracaoFinal = numeracaoFinal;
	}

	@Override
	public void atualizarComandas(Sessao sessao) throws UnicoMensagemUsuarioException {
		// Busca as comandas no banco
		List<Long> comandasOcupadas = CatracaRN.getInstance().buscarComandasOcupadas(filial.getId());
		
		// Não faz nada se não tiver nenhuma novidade
		if (ultimasComandasOcupadas != null && ultimasComandasOcupadas.equals(comandasOcupadas)) {
			return;
		}
		
		// Gera snapshot para exportar
		SnapshotComandas snapshot = montarSnapshot(comandasOcupadas);

		// Roda a rotina de exportação de cada catraca
		gerarEscreverXML(snapshot);
		
		// Atualiza controle de comandas
		this.ultimasComandasOcupadas = comandasOcupadas;
	}
	
	/**
     * Monta o snapshot de comandas (livres, ocupadas e mudança de status) com a lógica comum a todas as catracas.
     * 
     * @param comandasOcupadas
     * @return
     */
    private SnapshotComandas montarSnapshot(List<Long> comandasOcupadas) {
        // obtém set de comandas ocupadas, que indexa por numeração de forma eficiente
		Set<Long> setOcupadas = new HashSet<Long>(comandasOcupadas);

		// preenche a lista de comandas disponíveis a partir da faixa definida
		List<Long> comandasDisponiveis = new ArrayList<Long>();
		if (numeracaoInicial != null && numeracaoFinal != null && numeracaoInicial > 0 && numeracaoFinal >= numeracaoInicial) {
		    for (Long comanda = numeracaoInicial; comanda <= numeracaoFinal; comanda++) {
				if (!setOcupadas.contains(comanda)) {
					comandasDisponiveis.add(comanda);
				}
			}
		}
		
		// Na primeira execução, todas as comandas ocupadas acabaram de ser ocupadas
		// e nenhuma foi liberada
		if (ultimasComandasOcupadas == null) {
			return new SnapshotComandas(comandasOcupadas, comandasDisponiveis, comandasOcupadas, new ArrayList<>());
		}
		
		// obtém set das últimas comandas ocupadas, que indexa por numeração de forma eficiente
		Set<Long> setUltimasOcupadas = new HashSet<Long>(ultimasComandasOcupadas);
		
		// calcula comandas que acabaram de ser ocupadas
		List<Long> comandasQueOcuparam = new ArrayList<Long>();
		for (Long comanda : comandasOcupadas) {
			if (!setUltimasOcupadas.contains(comanda)) {
				comandasQueOcuparam.add(comanda);
			}
		}
		
		// calcula comandas que acabaram de ser liberadas 
		List<Long> comandasQueLiberaram = new ArrayList<Long>();
		for (Long comanda : ultimasComandasOcupadas) {
			if (!setOcupadas.contains(comanda)) {
				comandasQueLiberaram.add(comanda);
			}
		}
		
		return new SnapshotComandas(comandasOcupadas, comandasDisponiveis, comandasQueOcuparam, comandasQueLiberaram);
    }

	@Override
	public Filial getFilial() {
		return filial;
	}
	
	/**
	 * Escreve o arquivo em UTF8, gravando primeiro num arquivo temporário e depois movendo-o para o destino.
	 * 
	 * @param conteudo
	 * @param fileXml
	 * @throws UnicoMensagemUsuarioException
	 */
	protected static void escreverArquivoUtf8(String conteudo, File fileXml) throws UnicoMensagemUsuarioException {
		escreverArquivoUtf8(conteudo, fileXml, TcNfse2.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""));
	}
	
	/**
	 * Escreve o arquivo em UTF8.
	 * 
	 * @param conteudo
	 * @param fileXml
	 * @param mensagemWriteError
	 * @param mensagemMoveError
	 * @throws UnicoMensagemUsuarioException
	 */
	protected static void escreverArquivoUtf8(String conteudo, File fileXml, String mensagemWriteError, String mensagemMoveError) throws UnicoMensagemUsuarioException {
		File fileBkp = new File(new StringBuilder().insert(0, fileXml.getAbsolutePath()).append(TcNfse2.IiIIiiiiiiIiiI("")).toString());
		try (PrintWriter pw = new PrintWriter(fileBkp, AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""))) {
			pw.write(conteudo);
			pw.flush();
		} catch (FileNotFoundException | UnsupportedEncodingException e) {
			throw new UnicoMensagemUsuarioException(mensagemWriteError, e);
        }
		try {
			Files.move(fileBkp.toPath(), fileXml.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new UnicoMensagemUsuarioException(mensagemMoveError, e);
		}
	}
	
	protected abstract void gerarEscreverXML(SnapshotComandas snapshot) throws UnicoMensagemUsuarioException;
    
}
