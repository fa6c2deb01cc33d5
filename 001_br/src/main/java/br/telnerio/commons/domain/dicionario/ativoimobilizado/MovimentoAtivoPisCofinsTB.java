/*
 * Declares a Tabela schema of type CADASTROS with a serial primary key and two required bigInt
 * columns, which the two foreign keys in adicionaChavesEstrangeiras pair with. The data columns
 * are a date, two smallInt columns tied by classeEnum to MetodoApropriacaoPisCofinsAtivo and
 * IndicadorNumeroParcelas, and two integers. They also include a 2-length varChar tied to
 * CstPisCofins, two PERCENTUAL domain columns and five numeric columns. Unlike EspecieAtivoTB,
 * GrupoAtivoTB and LocalizacaoAtivoTB, it declares no unique or candidate keys.
 */
package br.telnerio.commons.domain.dicionario.ativoimobilizado;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.IndicadorNumeroParcelas;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.MetodoApropriacaoPisCofinsAtivo;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ArquivoExportacaoXML;
import br.telnerio.commons.modulo.r2d2rest.controller.PreferenciaController;

public class MovimentoAtivoPisCofinsTB extends Tabela {

    public MovimentoAtivoPisCofinsTB() {
        super(
                ArquivoExportacaoXML.IiIIiiiiiiIiiI(""),
                PreferenciaController.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        // chave primaria
        serial("", PreferenciaController.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // chaves estrangeiras
        bigInt(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""),
                PreferenciaController.IiIIiiiiiiIiiI("")).notNull();

        bigInt(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""),
                PreferenciaController.IiIIiiiiiiIiiI("")).notNull();
        // colunas
        date(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), PreferenciaController.IiIIiiiiiiIiiI(""));

        // classeEnum binds this smallInt to MetodoApropriacaoPisCofinsAtivo, and the next smallInt
        // is bound the same way to IndicadorNumeroParcelas.
        smallInt(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), PreferenciaController.IiIIiiiiiiIiiI("")).classeEnum(MetodoApropriacaoPisCofinsAtivo.class);

        smallInt(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), PreferenciaController.IiIIiiiiiiIiiI("")).classeEnum(IndicadorNumeroParcelas.class);

        integer(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), PreferenciaController.IiIIiiiiiiIiiI(""));

        integer(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), PreferenciaController.IiIIiiiiiiIiiI(""));

        // This enum column is a varChar of length 2 bound to CstPisCofins, rather than a smallInt
        // like the two enum columns above.
        varChar(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), PreferenciaController.IiIIiiiiiiIiiI(""), 2).classeEnum(CstPisCofins.class);

        dominio(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, PreferenciaController.IiIIiiiiiiIiiI(""));

        dominio(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, PreferenciaController.IiIIiiiiiiIiiI(""));

        // (15 & 124) is 12 and (2 & 3) is 2, so this column has the same 12, 2 sizing as the other
        // four numeric columns.
        numeric(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), PreferenciaController.IiIIiiiiiiIiiI(""), (15 & 124), (2 & 3));

        // (127 & 12) is 12.
        numeric(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), PreferenciaController.IiIIiiiiiiIiiI(""), (127 & 12), 2);

        numeric(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), PreferenciaController.IiIIiiiiiiIiiI(""), 12, 2);

        // (2 & 3) is 2.
        numeric(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), PreferenciaController.IiIIiiiiiiIiiI(""), 12, (2 & 3));

        numeric(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), PreferenciaController.IiIIiiiiiiIiiI(""), 12, 2);
    }

    @Override
    public void adicionaChavesEstrangeiras() {

        // Each key takes three IiIIiiiiiiIiiI names and an empty fourth argument, with no
        // descricao call, matching the two required bigInt columns declared first.
        addChaveEstrangeira(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""),
                PreferenciaController.IiIIiiiiiiIiiI(""),
                ArquivoExportacaoXML.IiIIiiiiiiIiiI(""),
                "");
        addChaveEstrangeira(PreferenciaController.IiIIiiiiiiIiiI(""),
                ArquivoExportacaoXML.IiIIiiiiiiIiiI(""),
                PreferenciaController.IiIIiiiiiiIiiI(""),
                "");
    }
}
