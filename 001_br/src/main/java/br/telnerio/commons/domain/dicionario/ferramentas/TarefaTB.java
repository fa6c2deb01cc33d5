/*
 * Defines a TipoTabela.CADASTROS table with fourteen columns, the most of any table in this
 * package. These are a serial key, a bigInt, a required 20-character varChar, a dateTime, four
 * date columns, a text column, four enum-bound smallInt columns and a final bigInt. The
 * constructor sets the identifying values and primary key. adicionaColunas builds the columns, and
 * adicionaChavesEstrangeiras adds two foreign keys.
 */
package br.telnerio.commons.domain.dicionario.ferramentas;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream.TcRetornoConsultaRPS;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.ciot.VeiculoCiot;
import br.telnerio.commons.domain.pojo.enuns.StatusTarefa;
import br.telnerio.commons.domain.pojo.enuns.TipoAvisoTarefa;
import br.telnerio.commons.domain.pojo.enuns.TipoExibicaoUsuarioTarefa;
import br.telnerio.commons.domain.pojo.enuns.TipoRepeticaoTarefa;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class TarefaTB extends Tabela {

    public TarefaTB() {
        super(VeiculoCiot.IiIIiiiiiiIiiI(""), 
              TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""),
              TipoTabela.CADASTROS);
        setChavePrimaria(VeiculoCiot.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();

        // Hidden with notMostrarGrid, like the serial key, the four date columns and the final
        // bigInt. The remaining columns carry no such call.
        bigInt(VeiculoCiot.IiIIiiiiiiIiiI(""), 
               TcRetornoConsultaRPS.IiIIiiiiiiIiiI("")).notMostrarGrid();

        // Besides the serial key, this is the only column chained with notNull, and it is limited
        // to 20 characters.
        varChar("", 
                VeiculoCiot.IiIIiiiiiiIiiI(""), 
                20).notNull();
        
        // A dateTime column. The four columns after it are declared with date instead.
        dateTime(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), 
                 VeiculoCiot.IiIIiiiiiiIiiI(""));
        date(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), 
             VeiculoCiot.IiIIiiiiiiIiiI("")).notMostrarGrid();
        date(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), 
             VeiculoCiot.IiIIiiiiiiIiiI("")).notMostrarGrid();
        date(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), 
             VeiculoCiot.IiIIiiiiiiIiiI("")).notMostrarGrid();
        date(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), 
             VeiculoCiot.IiIIiiiiiiIiiI("")).notMostrarGrid();
        
        text(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), 
             VeiculoCiot.IiIIiiiiiiIiiI(""));
        
        // Each of these four smallInt columns is bound by classeEnum to its own enum:
        // TipoRepeticaoTarefa, TipoAvisoTarefa, StatusTarefa and TipoExibicaoUsuarioTarefa, in
        // that order.
        smallInt(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), 
                 VeiculoCiot.IiIIiiiiiiIiiI(""))
                .classeEnum(TipoRepeticaoTarefa.class);
        smallInt(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), 
                 VeiculoCiot.IiIIiiiiiiIiiI(""))
                .classeEnum(TipoAvisoTarefa.class);
        smallInt(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), 
                 VeiculoCiot.IiIIiiiiiiIiiI(""))
                .classeEnum(StatusTarefa.class);
        smallInt(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), 
                 VeiculoCiot.IiIIiiiiiiIiiI(""))
                .classeEnum(TipoExibicaoUsuarioTarefa.class);
        
        // A second hidden bigInt, declared as the last column of the table.
        bigInt(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""),
               VeiculoCiot.IiIIiiiiiiIiiI("")).notMostrarGrid();

    }

    /**
     * Registers two foreign keys through addChaveEstrangeira, each with four arguments.
     */
    @Override
    public void adicionaChavesEstrangeiras() {        
        addChaveEstrangeira(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""),
                            VeiculoCiot.IiIIiiiiiiIiiI(""),
                            "",
                            "");
        addChaveEstrangeira(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""),
                            VeiculoCiot.IiIIiiiiiiIiiI(""),
                            TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""),
                            "");
    }
}
