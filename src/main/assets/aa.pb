placeholder for the segmentation graph, which is not shipped
