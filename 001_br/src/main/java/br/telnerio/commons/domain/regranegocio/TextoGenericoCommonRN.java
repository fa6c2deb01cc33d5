/*
 * Business rules for generic text records. Lookups by usage location go straight to
 * TextoGenericoCommonDAO, and getGrid defines the column layout for listing these records.
 * gravaContrato seeds the RELATORIO_CONTRATO text from a file in the application directory when
 * none is stored yet: it reads the file line by line, builds a TextoGenerico and saves it through
 * the inherited incluir. Shared instances come from PoolRegraNegocio through getInstance, and the
 * constructors also accept a DAO directly.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.TomadorIPM;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.TextoGenericoCommonDAO;
import br.telnerio.commons.domain.pojo.generico.LocalUsoTextoGenerico;
import br.telnerio.commons.domain.pojo.generico.TextoGenerico;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvParam;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class TextoGenericoCommonRN extends AbstractRegraNegocio<TextoGenerico, TextoGenericoCommonDAO> {

    public TextoGenericoCommonRN() {
        super(new TextoGenericoCommonDAO());
    }

    public TextoGenericoCommonRN(TextoGenericoCommonDAO dao) {
        super(dao);
    }

    @Override
    public GridControler getGrid(Sessao sessao) {
        List<ColunaSQL> colunas = new ArrayList<>();

        // Five columns are defined, in the order they will be shown. The first has width 0 and a
        // false last flag, and the other four use width 50 with true.
        colunas.add(new ColunaSQL("", FechamentoPdvParam.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL(TomadorIPM.IiIIiiiiiiIiiI(""), FechamentoPdvParam.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL("", TomadorIPM.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(FechamentoPdvParam.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(FechamentoPdvParam.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI(""), 50, true));

        return new GridControler(sessao, this, colunas);
    }

    public UnicoComboboxControler getComboTextoGenericoPorLocalUso(LocalUsoTextoGenerico localUso) {
        // Wraps the DAO's combo result for the given location in a desktop combobox controller.
        // The Web variant below returns the entity list itself instead.
        return new UnicoComboboxControler(this.getDao().getComboTextoGenericoPorLocalUso(localUso));
    }

    public List<TextoGenerico> getComboTextoGenericoPorLocalUsoWeb(LocalUsoTextoGenerico localUso) {
        return this.getDao().getComboTextoGenericoPorLocalUsoWeb(localUso);
    }

    public static TextoGenericoCommonRN getInstance() {
        return (TextoGenericoCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(TextoGenericoCommonRN.class);
    }

    /**
     * Returns a Long from the DAO. gravaContrato treats both null and zero from this call as "no
     * text registered" for the location.
     */
    public Long buscarTextoGenericoPorLocalUso(LocalUsoTextoGenerico localUso) {
        return this.getDao().buscarTextoGenericoPorLocalUso(localUso);
    }

    public String buscarConteudoTextoGenericoPorLocalUso(LocalUsoTextoGenerico localUso) {
        return this.getDao().buscarConteudoTextoGenericoPorLocalUso(localUso);
    }

    public void gravaContrato() {
        // Preenche o contrato com o conteúdo do arquivo do diretório da aplicação, caso ainda não exista
        if (Util.longNullOuZero(this.buscarTextoGenericoPorLocalUso(LocalUsoTextoGenerico.RELATORIO_CONTRATO))) {
            File arqContratoTXT = new File(Util.getArquivo(Util.getDiretorioAplicacao(), FechamentoPdvParam.IiIIiiiiiiIiiI("")));

            // When the file does not exist, the method returns quietly and stores nothing.
            if (arqContratoTXT.exists()) {
                try {
                    // The whole file is read into memory with an explicitly named charset, so the
                    // result does not depend on the platform default encoding.
                    List<String> lines = Files.readAllLines(arqContratoTXT.toPath(), Charset.forName(TomadorIPM.IiIIiiiiiiIiiI("")));
                    StringBuilder contrato = new StringBuilder();

                    // Each line is followed by Util.newLine(), so the stored text uses that
                    // separator whatever line endings the file had. For example, lines "a" and "b"
                    // become "a", newline, "b", newline before trimming.
                    for (String line : lines) {
                        contrato.append(line).append(Util.newLine());
                    }

                    TextoGenerico contratoInclude = new TextoGenerico();
                    contratoInclude.setDescricao(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
                    // The code is whatever the DAO's buscarUltimoCodigo returns at the moment the
                    // record is built.
                    contratoInclude.setCodigo(this.getDao().buscarUltimoCodigo());
                    contratoInclude.setAssunto(TomadorIPM.IiIIiiiiiiIiiI(""));
                    contratoInclude.setLocalUso(LocalUsoTextoGenerico.RELATORIO_CONTRATO);
                    // trim drops the trailing separator added by the loop, along with any blank
                    // space at the start or end of the file.
                    contratoInclude.setTexto(contrato.toString().trim());
                    // incluir is called with a null session here, unlike the other rule classes,
                    // which pass the caller's session.
                    this.incluir(contratoInclude, null);

                } catch (IOException | UnicoMensagemUsuarioException ex) {
                    // A read failure and a validation failure from incluir are both rethrown as
                    // UnicoException with the cause attached. This method declares no checked
                    // exceptions, so that wrapper is unchecked.
                    throw new UnicoException(FechamentoPdvParam.IiIIiiiiiiIiiI(""), ex);
                }
            }
        }
    }
}
