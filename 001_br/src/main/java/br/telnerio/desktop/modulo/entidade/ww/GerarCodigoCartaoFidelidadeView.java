/*
 * Generates loyalty card codes as a report window. The constructor loads the card configuration
 * through CartaoFidelidadeConfiguracaoRN and, when none exists, throws a user message exception so
 * the window is never built; otherwise it shows the stored next card number in a disabled field.
 * executar validates the typed quantity, runs GerarCodigoCartaoFidelidadeRelatorio inside a
 * database transaction, writes the returned next number back into that field and hands back the
 * returned Remessa. getFormPanelParametros lays out the two fields.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CartaoFidelidadeConfiguracao;
import br.telnerio.commons.modulo.entidade.regranegocio.CartaoFidelidadeConfiguracaoRN;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.relatorio.GerarCodigoCartaoFidelidadeRelatorio;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.util.Map;

public class GerarCodigoCartaoFidelidadeView extends
        JanelaRelatorio2
{
    private UnicoTextField txtProximoNumero;    
    private UnicoTextField txtQuantidade;

    public GerarCodigoCartaoFidelidadeView()
            throws UnicoMensagemUsuarioException
    {
        super(null, UnicoFormItem.IIiiIiiiiIIii(""));
        CartaoFidelidadeConfiguracao cartaoFidelidadeConfiguracao = CartaoFidelidadeConfiguracaoRN.getInstance().buscar();

        if (cartaoFidelidadeConfiguracao == null)
        {
            throw new UnicoMensagemUsuarioException(ControleFactory.IIiiIiiiiIIii(""),
                    UnicoFormItem.IIiiIiiiiIIii(""));
        }

        // Shows the configuration's current next card number in the read-only field.
        this.getTxtProximoNumero().setText(cartaoFidelidadeConfiguracao.getProximoNumeroCartao().toString());
    }

    @Override
    public Remessa executar()
            throws UnicoMensagemUsuarioException
    {
        // A blank quantity is refused before parsing is attempted.
        if (Util.stringNullOrEmpty(this.getTxtQuantidade().getValorString()))
        {
            throw new UnicoMensagemUsuarioException(ControleFactory.IIiiIiiiiIIii(""),
                    UnicoFormItem.IIiiIiiiiIIii(""));
        }
        // Text that is not an integer, such as 10a, makes parseInt throw NumberFormatException,
        // which passes out of executar unchanged.
        int quantidade = Integer.parseInt(this.getTxtQuantidade().getValorString());
        // Zero or a negative value, for example 0 or -5, is refused with a user message before any
        // transaction begins.
        if (quantidade <= 0)
        {
            throw new UnicoMensagemUsuarioException(ControleFactory.IIiiIiiiiIIii(""),
                    UnicoFormItem.IIiiIiiiiIIii(""));
        }
        
        // Whatever geraCodigo writes through the connection is committed in one step. An exception
        // from geraCodigo leaves commit unreached.
        ConnectionSql.inicioTransacao();
        Map<String, Object> retorno = new GerarCodigoCartaoFidelidadeRelatorio().geraCodigo(this.getSaidaRelatorio(), Contexto.getInstance().getSessao(), quantidade); 
        ConnectionSql.commit();    
        // The returned map carries both values: the new next number, shown here so the display is
        // refreshed without reloading the configuration, and the Remessa returned to the caller.
        this.getTxtProximoNumero().setText((String) retorno.get(ControleFactory.IIiiIiiiiIIii("")));
        return (Remessa) retorno.get(UnicoFormItem.IIiiIiiiiIIii(""));
    }

    @Override
    public UnicoFormPanel getFormPanelParametros()
    {
        UnicoFormPanel formPanel = new UnicoFormPanel();
        UnicoForm form = new UnicoForm(ControleFactory.IIiiIiiiiIIii(""));
        // The next-number field is 15 wide and the quantity field is 10 wide. Both receive the
        // same two boolean flags.
        form.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""),
                ControleFactory.IIiiIiiiiIIii(""),
                this.getTxtProximoNumero(), 15, false, true);     
        form.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""),
                ControleFactory.IIiiIiiiiIIii(""),
                this.getTxtQuantidade(), 10, false, true);      
        formPanel.add(UnicoFormItem.IIiiIiiiiIIii(""), form, true);
        return formPanel;
    }

    public UnicoTextField getTxtProximoNumero()
    {
        if (this.txtProximoNumero == null)
        {
            this.txtProximoNumero = new UnicoTextField(50, ControleFactory.IIiiIiiiiIIii(""));
            // Disabled so the number is display-only. Only the constructor and executar change its
            // text.
            this.txtProximoNumero.setEnabled(false);
        }
        return this.txtProximoNumero;
    }

    public UnicoTextField getTxtQuantidade()
    {
        if (this.txtQuantidade == null)
        {
            this.txtQuantidade = new UnicoTextField(10, UnicoFormItem.IIiiIiiiiIIii(""));           
        }
        return this.txtQuantidade;
    }
}
