/*
 * Declares how Bloco X files are stored: four relative folder paths for files waiting to be sent,
 * files already sent, and the stock and Reduction Z receipts, plus the operations that place, look
 * up, delete and record receipts for files by their unique name.
 */
package evdemex.geracaoarquivo.blocox;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsCbs;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.pafecf.EnvioBlocoX;

import java.io.File;

public interface GravacaoArquivoBlocoX {

    String ENVIAR = "pafecf/geracaoautomatica/enviar";
    String TRANSMITIDOS = "pafecf/geracaoautomatica/transmitidos";
    String ENVIADO_REDUCAOZ = "pafecf/geracaoautomatica/Recibos dos Arquivos com Informacoes da Reducao Z do PAF-ECF";
    String ENVIADO_ESTOQUE = "pafecf/geracaoautomatica/Recibos dos Arquivos com Informacoes do Estoque Mensal do Estabelecimento";

    void gravarRecibo(EnvioBlocoX file) throws UnicoMensagemUsuarioException;

    void gravarArquivoBlocoX(File source, String identificLegivel);

    boolean excluirArquivo(String name);

    boolean arquivoExiste(String nomeUnico);

    File getArquivo(String nomeUnico) throws UnicoMensagemUsuarioException;

    /**
     * Creates the working folders; it should run before files are written or renamed into them,
     * since the local implementation renames into these folders without creating them first.
     */
    default void criarDiretorios() {
        Util.criarDiretorio(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));
        Util.criarDiretorio(ENVIAR);
        Util.criarDiretorio(TRANSMITIDOS);
        Util.criarDiretorio(ENVIADO_ESTOQUE);
        Util.criarDiretorio(ENVIADO_REDUCAOZ);
    }

}
