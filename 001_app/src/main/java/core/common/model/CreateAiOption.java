/*
 * createAi sends only name, and omits the option key when none is given.
 */
package core.common.model;

import java.io.Serializable;

/** Extra option of a creation request (e.g. the chosen voice style), sent along as its name. */
public class CreateAiOption implements Serializable {
    public String name;
}
