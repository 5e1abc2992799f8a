/*
 * Stomp variant whose special invest step pushes each sense's current score into its feature
 * tokens.
 */
package norrania.sensibility.smersh;

public class Stomp4Guests extends Stomp {

    public featureBank myContextualBank;
    
    @Override
    public void InvestSpecial() {
        // DiscountBank must already be set (ArrangeDeployment does this) or this call fails.
        DiscountBank.clearValues();
        if (mySenseTokens == null) return;
        for (senseToken stkn: mySenseTokens){
            for (featureToken ftkn : stkn.features){
               ftkn.InvestSpecial(stkn.getSW()); 
            }
        }
    }
    
}
