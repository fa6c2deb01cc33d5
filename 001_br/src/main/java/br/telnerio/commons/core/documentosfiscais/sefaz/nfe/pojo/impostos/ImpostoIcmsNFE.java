package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms00NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms02NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms10NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms15NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms20NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms30NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms40NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms51NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms53NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms60NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms61NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms70NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms90NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsPartilha;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsStRepasseNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icmssn.IcmsSn101NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icmssn.IcmsSn102NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icmssn.IcmsSn201NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icmssn.IcmsSn202NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icmssn.IcmsSn500NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icmssn.IcmsSn900NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icmssn.IcmsSnNFE;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Holds the ICMS group of an item. Each field is one possible child tag, and XStream fills only
 * those present in the XML, so the rest stay null. The normal-regime tags and the Simples Nacional
 * (ICMSSN) tags live side by side in this one class.
 */
public class ImpostoIcmsNFE
{
    @XStreamAlias("ICMS00")
    private Icms00NFE                icms00;

    @XStreamAlias("ICMS10")
    private Icms10NFE                icms10;

    @XStreamAlias("ICMS20")
    private Icms20NFE                icms20;

    @XStreamAlias("ICMS30")
    private Icms30NFE                icms30;

    @XStreamAlias("ICMS40")
    private Icms40NFE                icms40;

    @XStreamAlias("ICMS51")
    private Icms51NFE                icms51;

    @XStreamAlias("ICMS60")
    private Icms60NFE                icms60;

    @XStreamAlias("ICMS70")
    private Icms70NFE                icms70;

    @XStreamAlias("ICMS90")
    private Icms90NFE                icms90;

    @XStreamAlias("ICMSPart")
    private IcmsPartilha             icmsPartilha;

    @XStreamAlias("ICMSST")
    private IcmsStRepasseNFE         icmsStRepasse;

    @XStreamAlias("ICMSSN101")
    private IcmsSn101NFE             icmsSn101;

    @XStreamAlias("ICMSSN102")
    private IcmsSn102NFE             icmsSn102;

    @XStreamAlias("ICMSSN201")
    private IcmsSn201NFE             icmsSn201;

    @XStreamAlias("ICMSSN202")
    private IcmsSn202NFE             icmsSn202;

    @XStreamAlias("ICMSSN500")
    private IcmsSn500NFE             icmsSn500;

    @XStreamAlias("ICMSSN900")
    private IcmsSn900NFE             icmsSn900;
    
    @XStreamAlias("ICMS02") 
    private Icms02NFE                icms02;  
    
    @XStreamAlias("ICMS15") 
    private Icms15NFE                icms15; 
    
    @XStreamAlias("ICMS53") 
    private Icms53NFE                icms53;   
    
    @XStreamAlias("ICMS61") 
    private Icms61NFE                icms61;  

    /**
     * @return the icms00
     */
    public Icms00NFE getIcms00()
    {
        return icms00;
    }

    /**
     * @param icms00
     *            the icms00 to set
     */
    public void setIcms00( Icms00NFE icms00 )
    {
        this.icms00 = icms00;
    }

    /**
     * @return the icms10
     */
    public Icms10NFE getIcms10()
    {
        return icms10;
    }

    /**
     * @param icms10
     *            the icms10 to set
     */
    public void setIcms10( Icms10NFE icms10 )
    {
        this.icms10 = icms10;
    }

    /**
     * @return the icms20
     */
    public Icms20NFE getIcms20()
    {
        return icms20;
    }

    /**
     * @param icms20
     *            the icms20 to set
     */
    public void setIcms20( Icms20NFE icms20 )
    {
        this.icms20 = icms20;
    }

    /**
     * @return the icms30
     */
    public Icms30NFE getIcms30()
    {
        return icms30;
    }

    /**
     * @param icms30
     *            the icms30 to set
     */
    public void setIcms30( Icms30NFE icms30 )
    {
        this.icms30 = icms30;
    }

    /**
     * @return the icms40
     */
    public Icms40NFE getIcms40()
    {
        return icms40;
    }

    /**
     * @param icms40
     *            the icms40 to set
     */
    public void setIcms40( Icms40NFE icms40 )
    {
        this.icms40 = icms40;
    }

    /**
     * @return the icms51
     */
    public Icms51NFE getIcms51()
    {
        return icms51;
    }

    /**
     * @param icms51
     *            the icms51 to set
     */
    public void setIcms51( Icms51NFE icms51 )
    {
        this.icms51 = icms51;
    }

    /**
     * @return the icms60
     */
    public Icms60NFE getIcms60()
    {
        return icms60;
    }

    /**
     * @param icms60
     *            the icms60 to set
     */
    public void setIcms60( Icms60NFE icms60 )
    {
        this.icms60 = icms60;
    }

    /**
     * @return the icms70
     */
    public Icms70NFE getIcms70()
    {
        return icms70;
    }

    /**
     * @param icms70
     *            the icms70 to set
     */
    public void setIcms70( Icms70NFE icms70 )
    {
        this.icms70 = icms70;
    }

    /**
     * @return the icms90
     */
    public Icms90NFE getIcms90()
    {
        return icms90;
    }

    /**
     * @param icms90
     *            the icms90 to set
     */
    public void setIcms90( Icms90NFE icms90 )
    {
        this.icms90 = icms90;
    }

    /**
     * @return the icmsPartilha
     */
    public IcmsPartilha getIcmsPartilha()
    {
        return icmsPartilha;
    }

    /**
     * @param icmsPartilha
     *            the icmsPartilha to set
     */
    public void setIcmsPartilha( IcmsPartilha icmsPartilha )
    {
        this.icmsPartilha = icmsPartilha;
    }

    /**
     * @return the icmsStRepasse
     */
    public IcmsStRepasseNFE getIcmsStRepasse()
    {
        return icmsStRepasse;
    }

    /**
     * @param icmsStRepasse
     *            the icmsStRepasse to set
     */
    public void setIcmsStRepasse( IcmsStRepasseNFE icmsStRepasse )
    {
        this.icmsStRepasse = icmsStRepasse;
    }

    /**
     * @return the icmsSn101
     */
    public IcmsSn101NFE getIcmsSn101()
    {
        return icmsSn101;
    }

    /**
     * @param icmsSn101
     *            the icmsSn101 to set
     */
    public void setIcmsSn101( IcmsSn101NFE icmsSn101 )
    {
        this.icmsSn101 = icmsSn101;
    }

    /**
     * @return the icmsSn102
     */
    public IcmsSn102NFE getIcmsSn102()
    {
        return icmsSn102;
    }

    /**
     * @param icmsSn102
     *            the icmsSn102 to set
     */
    public void setIcmsSn102( IcmsSn102NFE icmsSn102 )
    {
        this.icmsSn102 = icmsSn102;
    }

    /**
     * @return the icmsSn201
     */
    public IcmsSn201NFE getIcmsSn201()
    {
        return icmsSn201;
    }

    /**
     * @param icmsSn201
     *            the icmsSn201 to set
     */
    public void setIcmsSn201( IcmsSn201NFE icmsSn201 )
    {
        this.icmsSn201 = icmsSn201;
    }

    /**
     * @return the icmsSn202
     */
    public IcmsSn202NFE getIcmsSn202()
    {
        return icmsSn202;
    }

    /**
     * @param icmsSn202
     *            the icmsSn202 to set
     */
    public void setIcmsSn202( IcmsSn202NFE icmsSn202 )
    {
        this.icmsSn202 = icmsSn202;
    }

    /**
     * @return the icmsSn500
     */
    public IcmsSn500NFE getIcmsSn500()
    {
        return icmsSn500;
    }

    /**
     * @param icmsSn500
     *            the icmsSn500 to set
     */
    public void setIcmsSn500( IcmsSn500NFE icmsSn500 )
    {
        this.icmsSn500 = icmsSn500;
    }

    /**
     * @return the icmsSn900
     */
    public IcmsSn900NFE getIcmsSn900()
    {
        return icmsSn900;
    }

    /**
     * @param icmsSn900
     *            the icmsSn900 to set
     */
    public void setIcmsSn900( IcmsSn900NFE icmsSn900 )
    {
        this.icmsSn900 = icmsSn900;
    }
    
    /**
     * @return the icms02
     */
    public Icms02NFE getIcms02()
    {
        return icms02;
    }

    /**
     * @param icms02
     *            the icms02 to set
     */
    public void setIcms02( Icms02NFE icms02 )
    {
        this.icms02 = icms02;
    }
    
    /**
     * @return the icms15
     */
    public Icms15NFE getIcms15()
    {
        return icms15;
    }

    /**
     * @param icms15
     *            the icms15 to set
     */
    public void setIcms15( Icms15NFE icms15 )
    {
        this.icms15 = icms15;
    }
    
    /**
     * @return the icms53
     */
    public Icms53NFE getIcms53()
    {
        return icms53;
    }

    /**
     * @param icms53
     *            the icms53 to set
     */
    public void setIcms53( Icms53NFE icms53 )
    {
        this.icms53 = icms53;
    }

    
    /**
     * @return the icms61
     */
    public Icms61NFE getIcms61()
    {
        return icms61;
    }

    /**
     * @param icms61
     *            the icms61 to set
     */
    public void setIcms61( Icms61NFE icms61 )
    {
        this.icms61 = icms61;
    }
    

    /**
     * Utilizado como padrão pelo ICMSNfe de forma a representar
     * dinamicamente qual o tipo de ICMS sendo cadastrado no XML.
     * 
     * @return the iIcmsNFE
     */
    public IcmsNFE getiIcmsNFE()
    {
        // The order is fixed: 00, 10, 20, 30, 40, 51, 60, 70, 90, then 02, 15, 53, 61, then
        // ICMSST, then ICMSPart. If several tags are filled, only the first non-null one is
        // returned. ICMSSN fields are never looked at here. Returns null when none is set.
        if ( icms00 != null ) {
            return icms00;
        }
        if ( icms10 != null ) {
            return icms10;
        }
        if ( icms20 != null ) {
            return icms20;
        }
        if ( icms30 != null ) {
            return icms30;
        }
        if ( icms40 != null ) {
            return icms40;
        }
        if ( icms51 != null ) {
            return icms51;
        }
        if ( icms60 != null ) {
            return icms60;
        }
        if ( icms70 != null ) {
            return icms70;
        }
        if ( icms90 != null ) {
            return icms90;
        }
        
        if ( icms02 != null ) {
            return icms02;
        }
        
        if ( icms15 != null ) {
            return icms15;
        }
        
        if (icms53 != null)
            return icms53; 
        
        if (icms61 != null)
            return icms61; 
        
        // ICMSST and ICMSPart come last, so any numbered tag filled on the same object hides them
        // from this method.
        if ( icmsStRepasse != null ) {
            return icmsStRepasse ;
        }
        if ( icmsPartilha != null ) {
            return icmsPartilha;
        }

        return null;
    }

    /**
     * Utilizado como padrão pelo ICMSNFE para simples nacional de
     * forma a representar dinamicamente qual o tipo de ICMSSN sendo
     * cadastrado no XML
     * 
     * @return the icmsSnNFE
     */
    public IcmsSnNFE getIcmsSnNFE()
    {
        // Checks only the ICMSSN fields, in the order 101, 102, 201, 202, 500, 900, and returns
        // the first non-null one. Returns null when none is set.
        if ( icmsSn101 != null ) {
            return icmsSn101;
        }
        if ( icmsSn102 != null ) {
            return icmsSn102;
        }
        if ( icmsSn201 != null ) {
            return icmsSn201;
        }
        if ( icmsSn202 != null ) {
            return icmsSn202;
        }
        if ( icmsSn500 != null ) {
            return icmsSn500;
        }
        if ( icmsSn900 != null ) {
            return icmsSn900;
        }
        return null;
    }    
    /**
     * Devido aos diferentes tipos de regimes tributários, identifica
     * qual tag do ICMS está sendo cadastrada na NFE, dando prioridade
     * ao ICMS do simples nacional.
     * 
     * @return the codigoSituacaoTributaria
     */
    public String getCodigoSituacaoTributaria()
    {
        // Simples Nacional wins here. The ICMSSN code is returned whenever an ICMSSN tag is filled
        // and has a situation, even if a normal ICMS tag is also filled.
        ImpostoIcmsNFE i = this;

        IcmsSnNFE iicmssn = null;
        if ( (iicmssn = i.getIcmsSnNFE()) != null ) {
            // A filled ICMSSN tag without a situation does not end the search; the normal ICMS
            // tags are tried next.
            if ( iicmssn.getSituacaoTributariaSN() != null ) {
                return iicmssn.getSituacaoTributariaSN().getId();
            }
        }

        IcmsNFE iicms = null;
        if ( (iicms = i.getiIcmsNFE()) != null ) {
            if ( iicms.getSituacaoTributaria() != null ) {
                return iicms.getSituacaoTributaria().getId();
            }
        }

        // Reached both when no tag is filled and when the chosen tags carry no situation.
        return null;
    }
    
    /**
     * Indica se nenhuma das tags ICMS00, 10, 20, 30, 40, 51, 60, 70,
     * 90 ou 61 foi informada.
     * 
     * @return true se todas estiverem nulas
     */
    public boolean isIcmsNula()
    {
        // This is not the same set as getiIcmsNFE: ICMS02, 15, 53, ICMSST and ICMSPart are not
        // checked. So this can return true while getiIcmsNFE still returns a value.
        boolean current = ( icms00 == null && icms10 == null && icms20 == null && icms30 == null && icms40 == null
                && icms51 == null && icms60 == null && icms70 == null && icms90 == null && icms61 == null);
        return current;
    }
    
    /**
     * Indica se nenhuma das tags ICMSSN nem a ICMS61 foi informada.
     * 
     * @return true se todas estiverem nulas
     */
    public boolean isIcmsSTNula()
    {
        // Checks the six ICMSSN tags and ICMS61 only. icmsStRepasse (tag ICMSST) is not part of
        // the test.
        boolean current = ( icmsSn101 == null  && icmsSn102 == null && icmsSn201 == null 
                && icmsSn202 == null && icmsSn500 == null && icmsSn900 == null && icms61 == null);
        return current;
    }
    
    /**
     * Decodifica o texto aplicando XOR do fim para o início,
     * alternando entre duas chaves.
     */
    public static String decodeText(Object string)
    {
        int i = 0;
        int j = 0;

        // The walk is the same as ImpostoIpiNFE.decodeText, but the keys differ, so the same input
        // gives a different output.
        int key = 3;
        int key2 = 79;
        
        // The argument must be a String. Another type throws ClassCastException, and null throws
        // NullPointerException at length(). An empty string skips the loop and returns an empty
        // string.
        String s = (String) string;
        char[] bytes = new char[s.length()];

        // The walk starts at the last index. The last char is XORed with key, the one before it
        // with key2, and so on, alternating. Which key a position gets therefore depends on its
        // distance from the end, not from the start. Example for length 3: indexes 2 and 0 use key
        // 3, and index 1 uses key 79.
        j = s.length() - 1;

        i = j;

        for (; i >= 0; i = j)
        {
            int n = j;
            // XOR is its own inverse, so passing the result through this method again gives back
            // the input. Example: 'A' (65) ^ 3 = 66, which is 'B'.
            bytes[n] = (char) (s.charAt(n) ^ key);

            // With an odd length, index 0 takes key and this break ends the walk. With an even
            // length, index 0 takes key2 and the loop test ends it.
            if (--j < 0)
            {
                break;
            }

            int n2 = j--;
            bytes[n2] = (char) (s.charAt(n2) ^ key2);
        }

        return new String(bytes);
    }
    

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decode(Object texto) {
        return (String) texto;
    }

    public static String decodificarTexto(Object texto) {
        return (String) texto;
    }

    public static String ofuscado(Object texto) {
        return (String) texto;
    }
}
